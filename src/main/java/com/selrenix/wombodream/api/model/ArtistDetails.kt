package com.selrenix.wombodream.api.model

/**
 * Only photoUrl may be null; every other field is required.
 */
data class ArtistDetails(val id: String, val photoUrl: String?, val username: String, val isProfilePublic: Boolean, val isPremium: Boolean, val isFlagged: Boolean)
