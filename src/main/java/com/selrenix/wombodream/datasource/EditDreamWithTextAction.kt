/*
 * Runs a text-prompt edit of a successful dream, optionally limited to a drawn mask. When mask
 * content is present, it draws the paths into a bitmap, writes that bitmap to a file and uploads
 * it while a loading flag is shown. It then calls editWithPrompt with the uploaded URL as the
 * input image spec, along with the prompt, style, analytics values and selected output. Without a
 * mask, the edit goes straight to editWithPrompt with no input image spec.
 */
package com.selrenix.wombodream.datasource

import android.content.Context

import androidx.compose.ui.graphics.AndroidPath

import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.api.model.GenerateArtSpecification
import com.selrenix.wombodream.api.model.credits.LocalUserCredits
import com.selrenix.wombodream.analytics.AnalyticsState
import com.selrenix.wombodream.composables.utils.drawMask
import com.selrenix.wombodream.composables.utils.obtainImageFile

class EditDreamWithTextAction(
    private val dreamMaskContent: DreamMaskContent?,
    private val model: DreamContentViewModel,
    private val creationState: AnalyticsState.ArtCreation,
    private val generatedArtState: DreamContentViewModel.DreamGenerationArtState.Success,
    private val localUserCredits: LocalUserCredits,
    private val editPrompt: String,
    private val artStyle: ArtStyle,
    private val isPremiumUser: Boolean,
    private val context: Context,
) {

    suspend operator fun invoke() {
        var maskedImage: String? = null
        // When a mask was drawn, render it to an image file and upload it first
        dreamMaskContent?.also {
            // Turns on the model's reward-claim loading indicator while the mask is drawn and
            // uploaded.
            model._shouldShowRewardClaimLoading.emit(true)
            // Only AndroidPath instances can supply the platform path that drawMask needs. Any
            // other Path implementation aborts the whole edit with UnsupportedOperationException.
            val internalPaths = it.pathsToDraw.map { path ->
                when (path) {
                    is AndroidPath -> path.internalPath
                    else -> throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
                }
            }
            val bitmap = drawMask(
                it.strokeWidth,
                internalPaths,
                it.bitmapSize
            )
            // If no image file is produced, maskedImage stays null and the edit continues without
            // an input image spec instead of failing.
            val imageData = obtainImageFile(bitmap, context, "mask")
            maskedImage = if (imageData != null) model.uploadMaskedImage(
                imageData
            ) else null
            model._shouldShowRewardClaimLoading.emit(false)
        }

        // The edit targets the output at the selected index, together with the id of the
        // successful generation. Text edits never request video.
        model.editWithPrompt(
            localUserCredits,
            editPrompt,
            artStyle,
            promptInfluence = model.inputImageSelectionState.value,
            maskedImage?.let {
                // The spec is built only when an uploaded URL exists, so a null maskedImage passes
                // null for the input image.
                GenerateArtSpecification.InputImageSpec(
                    inputImageUrl = it,
                )
            },
            creationState.style,
            creationState.prompt,
            isPremiumUser,
            isVideoRequested = false,
            outputIndex = model.selectedDreamGenerationOutputIndex.value,
            outputId = generatedArtState.art.id
        )
    }
}
