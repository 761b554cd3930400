package com.selrenix.wombodream.composables.screens

/**
 * Whether the user was signed in when the "app opened" event fired.
 */
enum class SignInState(val underlying: String) {
    SIGNED_OUT("signed_out"),
}
