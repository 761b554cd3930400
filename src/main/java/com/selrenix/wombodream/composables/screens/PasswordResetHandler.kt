/*
 * Handles a password-reset request: asks the view model to send instructions, closes the bottom
 * sheet, then shows a confirmation snackbar in a coroutine.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context

import androidx.compose.material.ScaffoldState

import com.selrenix.wombodream.datasource.DreamContentViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PasswordResetHandler(
    private val contentViewModel: DreamContentViewModel,
    private val closeBottomSheet: () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
    private val context: Context,
) : (String) -> Unit {

    override fun invoke(email: String) {
        contentViewModel.sendPasswordResetInstructions(email)
        closeBottomSheet()
        // showSnackbar suspends until the snackbar is dismissed, so it runs in the coroutine scope
        // instead of inside invoke.
        coroutineScope.launch {
            showPasswordResetConfirmation(scaffoldState, context)
        }
    }
}
