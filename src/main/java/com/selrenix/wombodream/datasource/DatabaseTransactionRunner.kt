package com.selrenix.wombodream.datasource

/**
 * Runs a block of database work as one transaction: all of its writes apply, or none do.
 */
interface DatabaseTransactionRunner {
    suspend operator fun <T> invoke(block: suspend () -> T): T
}
