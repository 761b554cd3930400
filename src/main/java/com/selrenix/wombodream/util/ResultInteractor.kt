/*
 * Wraps one suspending unit of work that can be called directly or as a one-value Flow.
 */
package com.selrenix.wombodream.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

abstract class ResultInteractor<in P, out R> {
    /**
     * doWork runs again each time the returned flow is collected.
     */
    operator fun invoke(params: P): Flow<R> = flow<R> {
        emit(doWork(params))
    }

    protected abstract suspend fun doWork(params: P): R

    suspend fun executeSync(params: P): R = doWork(params)
}
