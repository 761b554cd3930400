/*
 * Holds a file-private enum with two values, Pressed and Released.
 */
package com.selrenix.wombodream.composables.screens

private enum class CommunityArtworkState {
    Pressed, Released
}
