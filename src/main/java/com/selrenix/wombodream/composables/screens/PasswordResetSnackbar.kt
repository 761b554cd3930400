/*
 * Suspends while a snackbar shows the localized password-reset confirmation, and returns once the
 * snackbar is dismissed or times out.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context

import androidx.compose.material.ScaffoldState

import com.selrenix.wombodream.R

internal suspend fun showPasswordResetConfirmation(
    scaffoldState: ScaffoldState,
    context: Context,
) {
    scaffoldState.snackbarHostState.showSnackbar(
        context.getString(R.string.reset_password_confirmation_message)
    )
}
