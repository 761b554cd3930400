package com.selrenix.wombodream.api

/**
 * The signed-in user's standing. Free and Unknown are single objects; Premium carries the plan's
 * duration and the premium code the back end hands out.
 */
sealed class Membership {
    /**
     * Id of the user this membership was fetched for (null when not known); set by whoever
     * fetches the membership.
     */
    var artistId: String? = null

    val isPremiumMember: Boolean
        get() = this is Premium

    object Free : Membership()

    data class Premium(
        val duration: MembershipDuration,
        val discordCode: String,
        val isTrialUser: Boolean = false,
    ) : Membership()

    data class UnAuthenticated(val userId: String) : Membership()

    object Unknown : Membership()
}
