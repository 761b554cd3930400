/*
 * Adapts SubjectInteractor so each new parameter runs doWork once and emits its single result.
 */
package com.selrenix.wombodream.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

abstract class SuspendingWorkInteractor<P : Any, T> : SubjectInteractor<P, T>() {
    override fun createObservable(params: P): Flow<T> = flow {
        emit(doWork(params))
    }

    abstract suspend fun doWork(params: P): T
}
