package com.selrenix.wombodream.api.model

import androidx.room.ColumnInfo

/**
 * The prompt of a published artwork, stored in published_art under the prompt_ prefix.
 */
data class PromptDetails(
    @ColumnInfo(name = "is_prompt_visible")
    val isPromptVisible: Boolean,
    @ColumnInfo(name = "edit_prompt")
    val editPrompt: String?,
    @ColumnInfo(name = "original_prompt")
    val originalPrompt: String?,
)
