/*
 * Suspends while the modal bottom sheet animates into view, then returns.
 */
package com.selrenix.wombodream.composables.screens.premium

import androidx.compose.material.ModalBottomSheetState

private suspend fun openSignupBottomSheet(bottomSheetState: ModalBottomSheetState) {
    bottomSheetState.show()
}
