/*
 * Runs a suspending block on each element concurrently and suspends until all of them finish.
 */
package com.selrenix.wombodream.util

import kotlinx.coroutines.flow.DEFAULT_CONCURRENCY
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow

suspend inline fun <T> Collection<T>.parallelForEach(
    concurrency: Int = DEFAULT_CONCURRENCY,
    crossinline block: suspend (T) -> Unit,
) =
    asFlow().flatMapMerge(concurrency) { flow { block(it); emit(Unit) } }.collect()
