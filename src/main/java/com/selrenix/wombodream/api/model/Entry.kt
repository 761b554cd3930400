package com.selrenix.wombodream.api.model

/**
 * A row of a feed table that points at one stored artwork: artworkId is the local
 * published_art id.
 */
interface Entry {
    val id: Long
    val artworkId: Long
}
