/*
 * Holds a featured style entry whose optional suggested input image can be built from a GraphQL
 * InputImageFragment and stored as JSON text. Data flows from fragment to SuggestedInputImage,
 * then through the convertor to a string and back to the same type.
 */
package com.selrenix.wombodream.api.model

import com.selrenix.wombodream.graphql.fragment.InputImageFragment
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.joda.time.DateTime

/**
 * id defaults to 0 when omitted, and updatedAt stays a Joda DateTime here.
 */
data class FeaturedStyle constructor(
    val id: Long = 0,
    val featuredStyleId: String,
    val name: String,
    val photoUrl: String,
    val samplePrompt: String?,
    val suggestedInputImage: SuggestedInputImage?,
    val updatedAt: DateTime,
    val isPremium: Boolean,
    val modelType: String,
    val isNew: Boolean,
) {
    @Serializable
    data class SuggestedInputImage(
        val id: String,
        val updatedAt: String,
        val name: String,
        val mediaStoreId: String,
        val url: String
    ) {
        companion object {
            /**
             * A null fragment yields null; otherwise fields are copied, with updatedAt turned into
             * a string via toString so the type stays serializable.
             */
            fun fromSuggestedInputImageFragment(value: InputImageFragment?): SuggestedInputImage? {
                return if (value != null) {
                    SuggestedInputImage(
                        id = value.id,
                        updatedAt = value.updatedAt.toString(),
                        name = value.name,
                        mediaStoreId = value.mediastoreId,
                        url = value.url
                    )
                } else null
            }
        }
    }

    // Converts a SuggestedInputImage to and from its JSON text form
    class SuggestedInputImageConvertor {

        fun fromString(value: String?): SuggestedInputImage? {
            // Null input returns null without parsing; malformed JSON makes decodeFromString throw
            // rather than return null.
            return value?.let { Json.decodeFromString<SuggestedInputImage?>(it) }
        }

        fun suggestedInputImageToString(suggestedInputImage: SuggestedInputImage?): String? {
            return suggestedInputImage?.let {
                // Uses the default Json instance, matching fromString, so encoding then decoding
                // gives an equal object.
                Json.encodeToString(it)
            }
        }
    }
}
