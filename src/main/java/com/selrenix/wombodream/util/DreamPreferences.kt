package com.selrenix.wombodream.util

/**
 * Changing this string leaves values stored under the old key unread.
 */
private const val USER_HAS_ONBOARDED_KEY = "user_has_onboarded_key"
