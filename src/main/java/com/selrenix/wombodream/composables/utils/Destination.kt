package com.selrenix.wombodream.composables.utils

/**
 * Destinations the result screen opens by name: the profile settings and the membership page.
 */
enum class Destination(val path: String) {
    PROFILE("profile_setting"),
    MEMBERSHIP("dream_premium")
}
