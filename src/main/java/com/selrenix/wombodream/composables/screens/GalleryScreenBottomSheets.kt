/*
 * Opens and closes a gallery modal bottom sheet, keeping a shared record of which sheet type is
 * shown in step with the sheet's animation.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState

internal suspend fun closeBottomSheet(
    bottomSheetState: ModalBottomSheetState,
    currentBottomSheet: MutableState<GalleryScreenBottomSheetType?>
) {
    bottomSheetState.hide()
    // Cleared only after hide() finishes, so the content stays in place while the sheet slides
    // away.
    currentBottomSheet.value = null
}

internal suspend fun openBottomSheet(
    type: GalleryScreenBottomSheetType,
    bottomSheetState: ModalBottomSheetState,
    currentBottomSheet: MutableState<GalleryScreenBottomSheetType?>
) {
    // Set first so the sheet already has its content as it animates in.
    currentBottomSheet.value = type
    bottomSheetState.show()
}
