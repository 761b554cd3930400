package com.selrenix.wombodream.datasource

import androidx.lifecycle.ViewModel
import com.selrenix.wombodream.api.model.GenerateArtSpecification.GenerationType as RemoteGenerationType
import com.selrenix.wombodream.api.model.GenerateArtSpecification.InputImageSpec
import com.selrenix.wombodream.api.model.LocalInputImage

class DreamContentViewModel : ViewModel() {
    sealed interface ArtGenerationAction {
        object Generate : ArtGenerationAction

        object MakeVariations : ArtGenerationAction

        object EditTextWithPrompt : ArtGenerationAction

        object UseInputImage : ArtGenerationAction
    }

    /**
     * imageInfluence is null only for UseAsInput; every other selection carries a non-null
     * influence.
     */
    sealed class InputImageSelection(
        val imageInfluence: InputImageInfluence?,
    ) {
        data class Suggested(
            val suggestedImage: SuggestedImage,
            val influence: InputImageInfluence,
        ) : InputImageSelection(influence)

        data class UserChosen(
            val inputImage: LocalInputImage,
            val influence: InputImageInfluence,
        ) : InputImageSelection(influence)

        data class Featured(
            val mediaStoreId: String,
            val mediaUrl: String,
            val name: String,
            val influence: InputImageInfluence,
        ) : InputImageSelection(influence)

        data class PublishedArtwork(
            val artworkUrl: String,
            val taskId: String,
            val influence: InputImageInfluence,
        ) : InputImageSelection(influence)

        // Used as the input image as is, without an influence weight.
        data class UseAsInput(val inputImage: LocalInputImage) : InputImageSelection(null)

        /**
         * Only PublishedArtwork refers to its image by task id rather than a media id, and
         * UseAsInput is the only case sent without a weight.
         */
        fun toInputImageSpec() = when (this) {
            is Suggested -> InputImageSpec(suggestedImage.mediaId, influence.toImageWeight(), null)
            is UserChosen -> InputImageSpec(inputImage.mediaId, influence.toImageWeight(), null)
            is Featured -> InputImageSpec(mediaStoreId, influence.toImageWeight(), null)
            is PublishedArtwork -> InputImageSpec(null, influence.toImageWeight(), taskId)
            is UseAsInput -> InputImageSpec(inputImage.mediaId, null, null)
        }
    }

    sealed interface GenerationType {
        object Normal : GenerationType

        data class Variation(
            val originalTaskId: String,
        ) : GenerationType

        data class EditWithText(
            val originalTaskId: String,
        ) : GenerationType

        /**
         * Only the kind of generation is mapped here; the result does not carry originalTaskId, so
         * Variation and EditWithText lose it in this conversion.
         */
        fun toRemoteGenerationType() = when (this) {
            Normal -> RemoteGenerationType.NORMAL
            is Variation -> RemoteGenerationType.VARIATION
            is EditWithText -> RemoteGenerationType.EDIT
        }
    }
}
