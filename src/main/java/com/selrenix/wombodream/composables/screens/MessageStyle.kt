package com.selrenix.wombodream.composables.screens

/** A line shown under a text entry: an error in red, otherwise plain. */
data class MessageStyle(
    val message: String,
    val isError: Boolean,
)
