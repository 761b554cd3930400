/*
 * Validates creation-screen input in a fixed order and returns either the first failing
 * UserInputValidationError as left or a built ArtworkUserInput as right.
 */
package com.selrenix.wombodream.composables.screens

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.api.model.LocalAspectRatio

data class ArtworkUserInput(
    val promptText: String,
    val artStyle: ArtStyle?,
    val selectedAspectRatio: LocalAspectRatio,
) {
    companion object {
        fun create(
            creationMode: CreationMode,
            promptText: String,
            artStyle: ArtStyle?,
            promptErrorText: String,
            noArtStyleSelectedText: String,
            selectedAspectRatio: LocalAspectRatio?
        ): Either<UserInputValidationError, ArtworkUserInput> = when {
            // Checked first, so a prompt of "  " yields PromptIsEmpty even when the style and
            // aspect ratio are missing too.
            promptText.isBlank() -> UserInputValidationError.PromptIsEmpty(promptErrorText).left()
            // Only Standard mode requires a style, and other modes let a null artStyle through.
            creationMode == CreationMode.Standard && artStyle == null -> {
                UserInputValidationError.NoArtStyleSelected(noArtStyleSelectedText).left()

            }

            selectedAspectRatio == null -> UserInputValidationError.NoAspectRatioSelected.left()
            else -> ArtworkUserInput(
                promptText = promptText,
                artStyle = artStyle,
                selectedAspectRatio = selectedAspectRatio
            ).right()
        }
    }
}
