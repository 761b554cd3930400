/*
 * A one-way conversion from F to T that may suspend while mapping.
 */
package com.selrenix.wombodream.util

interface Mapper<F, T> {
    suspend fun map(from: F): T
}
