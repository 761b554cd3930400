/*
 * Represents an art style as Gson reads it from JSON, using the snake_case field names, and acts
 * as a FeatureEntity of type ART_STYLE so premium checks can treat it like other features. The raw
 * modelType string is mapped to a ModelType on each read, and only diffusion reports variation
 * support.
 */
package com.selrenix.wombodream.api.model

import com.google.gson.annotations.SerializedName
import com.selrenix.wombodream.datasource.credits.FeatureEntity
import com.selrenix.wombodream.datasource.credits.FeatureEntity.FeatureType
import java.util.Date

data class ArtStyle(
    val id: String,
    val name: String,
    @SerializedName("is_visible")
    val isVisible: Boolean,
    @SerializedName("deleted_at")
    val deletedAt: Date?,
    @SerializedName("photo_url")
    val photoUrl: String,
    @SerializedName("is_premium")
    override val isPremium: Boolean,
    @SerializedName("model_type")
    val modelType: String,
    @SerializedName("is_new")
    val isNew: Boolean,
) : FeatureEntity {
    /**
     * Matching is exact, so any other string, such as "Diffusion", gives OTHER.
     */
    val machineModel: ModelType
        get() = when (modelType) {
            "diffusion" -> ModelType.DIFFUSION
            "vqgan" -> ModelType.VQGAN
            "meme" -> ModelType.MEME
            else -> ModelType.OTHER
        }

    val supportsVariation: Boolean
        get() = machineModel == ModelType.DIFFUSION

    enum class ModelType {
        DIFFUSION, VQGAN, MEME, OTHER
    }

    override val featureType: FeatureType
        get() = FeatureType.ART_STYLE
}
