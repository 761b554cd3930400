/*
 * Validates the current prompt and art style through ArtworkUserInput.create and stores the Either
 * result in shared state, where showValidationErrorSnackbar can read it.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState
import arrow.core.Either
import com.selrenix.wombodream.api.model.ArtStyle

internal class ValidateArtworkInputClick(
    private val promptText: MutableState<String>,
    private val selectedArtStyle: MutableState<ArtStyle>,
    private val validatedInput: MutableState<Either<UserInputValidationError, ArtworkUserInput>>
) : () -> Boolean {
    override fun invoke(): Boolean {
        validatedInput.value = ArtworkUserInput.create(promptText.value, selectedArtStyle.value)

        // Reads back the value just stored. True means a Right (valid input). False means a Left,
        // which carries a reason.
        return validatedInput.value.isRight()
    }
}
