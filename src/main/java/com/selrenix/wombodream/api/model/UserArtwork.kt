/*
 * Holds one artwork record with its owner, image, prompt and Joda timestamps, plus nullable style
 * fields stored flat rather than as a nested object.
 */
package com.selrenix.wombodream.api.model

import org.joda.time.DateTime

/**
 * id defaults to 0 when omitted, while name, owner, task, image and prompt fields stay
 * reassignable.
 */
data class UserArtwork(
		val id: Long = 0,
		val artworkId: Int,
		var name: String?,
		var userId: String,
		var taskId: String,
		var imageUrl: String,
		var prompt: String,
		var promptVisible: Boolean,
		val tradingCardUrl: String?,
		val updatedAt: DateTime,
		val createdAt: DateTime,
		val artworkStyleId: String?,
		val artworkStyleName: String?,
		val artworkStylePhotoUrl: String?,
		val artworkStyleIsPremium: Boolean?,
		val artworkStyleModelType: String?
)
