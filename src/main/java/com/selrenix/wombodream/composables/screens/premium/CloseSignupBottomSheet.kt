/*
 * Suspends while the modal bottom sheet animates hidden, then returns.
 */
package com.selrenix.wombodream.composables.screens.premium

import androidx.compose.material.ModalBottomSheetState

private suspend fun closeSignupBottomSheet(bottomSheetState: ModalBottomSheetState) {
    bottomSheetState.hide()
}
