/*
 * Models a generation task as Gson reads it from JSON, with snake_case keys renamed to Kotlin
 * properties and lowercase state strings mapped to enum constants.
 */
package com.selrenix.wombodream.api.model

import com.google.gson.annotations.SerializedName

/**
 * inputSpec is nullable, so a task may arrive without its specification.
 */
data class GenerateArt(
    val id: String,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("input_spec")
    val inputSpec: GenerateArtSpecification?,
    val state: State,
    @SerializedName("premium")
    val isPremium: Boolean,
    @SerializedName("photo_url_list")
    val photoUrlList: List<String>,
) {
    enum class State {
        @SerializedName("input")
        INPUT,

        @SerializedName("pending")
        PENDING,

        @SerializedName("generating")
        GENERATING,

        @SerializedName("failed")
        FAILED,

        @SerializedName("completed")
        COMPLETED,
    }
}
