/*
 * Models an ad request's lifecycle as singleton states, with two queries that classify each state
 * as shown or still pending.
 */
package com.selrenix.wombodream.datasource.ads

sealed interface AdState {
    fun didDisplayAd(): Boolean {
        return when (this) {
            Initial, Loading, Loaded -> false
            Displayed -> true
            Failed -> false
        }
    }

    /**
     * Loaded counts as in flight, so a loaded but unshown ad still reads as pending.
     */
    fun isExistingAdRequestInFlight(): Boolean {
        return when (this) {
            Initial -> false
            Loading -> true
            Loaded -> true
            Displayed -> false
            Failed -> false
        }
    }

    object Initial : AdState
    object Loading : AdState
    object Loaded : AdState
    object Displayed : AdState
    object Failed : AdState
}
