package com.selrenix.wombodream.util

abstract class Interactor<in P> {
    protected abstract suspend fun doWork(params: P)

    /**
     * Runs the work in the caller's coroutine; its exceptions reach the caller.
     */
    suspend fun executeSync(params: P) = doWork(params)
}
