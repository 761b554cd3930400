package com.selrenix.wombodream.api.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "style" carries an integer id, and progressCheckpointFrequency and inputImage may
 * both be absent.
 */
data class GenerateArtSpecification(
    val prompt: String,
    @SerializedName("style")
    val styleId: Int,
    @SerializedName("progress_checkpoint_frequency")
    val progressCheckpointFrequency: Int?,
    @SerializedName("input_image")
    val inputImage: InputImageSpec?,
) {
    /**
     * References an image by its media store id rather than embedding it. The weight must be one
     * of three levels.
     */
    data class InputImageSpec(
        @SerializedName("mediastore_id")
        val mediaStoreId: String,
        val weight: Weight
    ) {
        enum class Weight {
            @SerializedName("low")
            LOW,
            @SerializedName("medium")
            MEDIUM,
            @SerializedName("high")
            HIGH
        }
    }
}
