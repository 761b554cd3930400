package com.selrenix.wombodream.api.model

import com.google.gson.annotations.SerializedName
import com.selrenix.wombodream.composables.views.ReportArtworkReasonType

/**
 * Request body that reports an artwork, by its server id, for the given reason.
 */
data class RemoteFlagArtworkReason(
    @SerializedName("artwork_id")
    val artworkId: String,
    val reason: ReportArtworkReasonType,
)
