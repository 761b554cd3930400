/*
 * Holds one page of prompt history strings; Gson maps next_cursor and has_next for paging.
 */
package com.selrenix.wombodream.api.model

import com.google.gson.annotations.SerializedName

data class PromptHistoryContent(
    val items: List<String>,
    @SerializedName("next_cursor")
    val nextCursor: Int?,
    @SerializedName("has_next")
    val hasNext: Boolean,
    val count: Int,
    val total: Int
)
