/*
 * Shows the reason of a failed validation as a snackbar. A Right (valid) input yields null, and
 * nothing is shown.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import arrow.core.Either

internal suspend fun showValidationErrorSnackbar(
    validatedInput: MutableState<Either<UserInputValidationError, ArtworkUserInput>>,
    scaffoldState: ScaffoldState
) {
    // Only an invalid input carries a reason to show
    val reason = validatedInput.value.fold({ it.reason }, { null })
    // showSnackbar suspends until the snackbar is dismissed, so this function must be called from
    // a coroutine.
    if (reason != null) {
        scaffoldState.snackbarHostState.showSnackbar(reason)
    }
}
