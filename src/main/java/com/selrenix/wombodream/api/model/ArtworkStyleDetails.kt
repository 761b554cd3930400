package com.selrenix.wombodream.api.model

/**
 * modelType stays a raw string here, unlike ArtStyle's mapped enum.
 */
data class ArtworkStyleDetails(val id: String, val name: String, val photoUrl: String, val isPremium: Boolean, val modelType: String, val supportsCreation: Boolean)
