/*
 * Selects which gallery bottom sheet to display, then suspends until the modal sheet has opened.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

suspend fun showGalleryBottomSheet(
    type: GalleryScreenBottomSheetType,
    bottomSheetState: ModalBottomSheetState,
    currentBottomSheet: MutableState<GalleryScreenBottomSheetType>,
) {
    // The type is set before show() so the sheet opens with the new content already in place.
    currentBottomSheet.value = type
    bottomSheetState.show()
}
