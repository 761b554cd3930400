package com.selrenix.wombodream.api.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "style" carries an integer id; every field after prompt may be absent.
 */
data class GenerateArtSpecification(
    val prompt: String,
    @SerializedName("style")
    val styleId: Int?,
    @SerializedName("progress_checkpoint_frequency")
    val progressCheckpointFrequency: Int? = null,
    @SerializedName("input_image")
    val inputImage: InputImageSpec? = null,
    @SerializedName("gen_type")
    val generationType: GenerationType? = null,
    @SerializedName("edit_prompt")
    val editPrompt: String? = null,
    @SerializedName("mask_image")
    val maskImage: InputImageSpec? = null,
    @SerializedName("aspect_ratio")
    val aspectRatio: AspectRatioType? = null,
    @SerializedName("client_id")
    val clientId: String? = null,
) {
    /**
     * References an image by its media store id, or a published artwork by its task id, rather
     * than embedding it. The weight must be one of three levels.
     */
    data class InputImageSpec(
        @SerializedName("mediastore_id")
        val mediaStoreId: String?,
        val weight: Weight?,
        @SerializedName("original_task_id")
        val originalTaskId: String?,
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

    enum class GenerationType {
        NORMAL,
        VARIATION,
        EDIT,
    }

    /**
     * One constant per aspect ratio type string ("ratio_9_16" ...).
     */
    enum class AspectRatioType {
        RATIO_9_16,
        RATIO_16_9,
        RATIO_1_1,
        RATIO_3_4,
        RATIO_4_3;

        companion object {
            /**
             * Case-insensitive name match; an unknown type gives the default portrait 9:16.
             */
            fun fromString(value: String): AspectRatioType =
                entries.find { type -> type.name.equals(value, ignoreCase = true) } ?: RATIO_9_16
        }
    }
}
