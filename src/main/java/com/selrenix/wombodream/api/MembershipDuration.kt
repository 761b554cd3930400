package com.selrenix.wombodream.api

/**
 * The premium plan's billing period; identifier is the store's product id.
 */
sealed class MembershipDuration {
    abstract val identifier: String

    data class Annual(override val identifier: String) : MembershipDuration()

    data class Monthly(override val identifier: String) : MembershipDuration()

    data class Lifetime(override val identifier: String) : MembershipDuration()

    data class Unknown(override val identifier: String) : MembershipDuration()
}
