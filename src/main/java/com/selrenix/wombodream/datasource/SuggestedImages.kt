package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.api.BackendUrl

/**
 * The media store ids of the ready-made input images; the back end holds these images for every
 * user.
 */
private val suggestedImageMediaIds = listOf(
    "suggested-1",
    "suggested-2",
    "suggested-3",
    "suggested-4",
    "suggested-5",
    "suggested-6",
)

/**
 * The ready-made input images the create screen offers (for the 9:16 ratio), with the URL of
 * each one's preview on the back end.
 */
val suggestedImages: List<SuggestedImage>
    get() = suggestedImageMediaIds.map { mediaId ->
        SuggestedImage(mediaId = mediaId, path = "${BackendUrl.base}media/suggested/$mediaId.png")
    }
