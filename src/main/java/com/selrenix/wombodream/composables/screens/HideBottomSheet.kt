/*
 * Wraps a ModalBottomSheetState as a suspend function value that hides the sheet and ignores its
 * scope argument.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

private class HideBottomSheet(private val bottomSheetState: ModalBottomSheetState): suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) = bottomSheetState.hide()
}
