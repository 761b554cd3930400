package com.selrenix.wombodream.composables.screens

/**
 * Where the app was opened from, sent with the "app opened" event; the profile page's sign-in
 * sheet reports SIGN_IN.
 */
enum class OpenedSource(val underlying: String) {
    SIGN_IN("sign_in"),
}
