package com.selrenix.wombodream.datasource

import androidx.lifecycle.ViewModel
import com.selrenix.wombodream.api.model.GenerateArt

class DreamContentViewModel : ViewModel() {
    sealed interface DreamProcessingState {
        object Loading : DreamProcessingState

        /**
         * Always exactly four output slots, each with its own independent state.
         */
        data class MultiOutputDreamProcessingState(
            val generationArtState1: DreamGenerationArtState,
            val generationArtState2: DreamGenerationArtState,
            val generationArtState3: DreamGenerationArtState,
            val generationArtState4: DreamGenerationArtState
        ) : DreamProcessingState
    }

    sealed interface DreamGenerationArtState {
        object Locked : DreamGenerationArtState

        object TapToGenerate : DreamGenerationArtState

        data class Loading(
            val artId: String?,
            val intermediateDreamUrl: String?,
            val generationType: GenerationType
        ) : DreamGenerationArtState

        data class Success(
            val art: GenerateArt,
            val generatedDreamUrl: String,
            val generationType: ArtworkGenerationType
        ) : DreamGenerationArtState

        data class Error(
            val generationType: GenerationType
        ) : DreamGenerationArtState

        /**
         * Null for Locked, TapToGenerate and Error, and also for a Loading whose id has not been
         * assigned yet.
         */
        fun artId() = when (this) {
           is Success -> art.id
           is Loading -> artId
           else -> null
        }

        /**
         * Loading yields the intermediate URL, which may be null; only Success guarantees a
         * non-null URL.
         */
        fun dreamUrl() = when (this) {
            is Loading -> intermediateDreamUrl
            is Success -> generatedDreamUrl
            else -> null
        }

        /**
         * True only for a finished Success of type ORIGINAL or USER_ARTWORK; NORMAL, VARIATION,
         * EDITED and every non-Success state give false.
         */
        fun isOriginalArtwork() =
            this is Success &&
                (generationType == ArtworkGenerationType.ORIGINAL || generationType == ArtworkGenerationType.USER_ARTWORK)
    }

    enum class ArtworkGenerationType {
        USER_ARTWORK,
        NORMAL,
        ORIGINAL,
        VARIATION,
        EDITED,
    }

    /**
     * The private constructor limits modes to the nested subclasses; ProfilePhoto's 375:375 ratio
     * is always square.
     */
    sealed class CropImageMode private constructor(val aspectRatioX: Int, val aspectRatioY: Int) {
        object ProfilePhoto : CropImageMode(375, 375)
        data class InputImage(val width: Int, val height: Int) : CropImageMode(width, height)
    }

    sealed class InputImageCroppingState {
        object Initial : InputImageCroppingState()
        object Processing : InputImageCroppingState()
        object Completed : InputImageCroppingState()
    }
}
