/*
 * Holds one artwork with its style's details flattened into nullable top-level fields.
 */
package com.selrenix.wombodream.api.model

/**
 * The id defaults to 0 when not given, so callers may omit it.
 */
data class FocusStyleArt(
  val id: Long = 0,
  val artworkId: String,
  val name: String?,
  val userId: String,
  val username: String,
  val prompt: String?,
  val artworkUrl: String,
  val tradingCardUrl: String?,
  val taskId: String,
  val artworkStyleId: String?,
  val artworkStyleName: String?,
  val artworkStylePhotoUrl: String?,
  val artworkStyleIsPremium: Boolean?,
  val artworkStyleModelType: String?,
)
