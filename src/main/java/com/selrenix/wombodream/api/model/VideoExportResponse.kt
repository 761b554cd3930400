/*
 * Holds a video export result, where both hash and url may be null.
 */
package com.selrenix.wombodream.api.model

data class VideoExportResponse(
		val hash: String?,
		val url: String?,
)
