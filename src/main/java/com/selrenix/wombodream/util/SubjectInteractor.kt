/*
 * Maps the parameters passed to invoke onto one output flow, switching to a new observable
 * whenever a different parameter arrives.
 */
package com.selrenix.wombodream.util

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest

abstract class SubjectInteractor<P : Any, T> {
    /**
     * Replaying the last parameter serves late collectors, and DROP_OLDEST means tryEmit never
     * fails.
     */
    private val paramState = MutableSharedFlow<P>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Equal consecutive parameters or outputs are skipped.
     */
    val flow: Flow<T> = paramState
        .distinctUntilChanged()
        .flatMapLatest { createObservable(it) }
        .distinctUntilChanged()

    operator fun invoke(params: P) {
        paramState.tryEmit(params)
    }

    protected abstract fun createObservable(params: P): Flow<T>
}
