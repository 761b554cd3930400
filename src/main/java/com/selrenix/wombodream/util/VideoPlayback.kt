package com.selrenix.wombodream.util

/**
 * Handle to a video player shown on screen.
 */
interface VideoPlayback {
    fun playPause(playWhenReady: Boolean)
}
