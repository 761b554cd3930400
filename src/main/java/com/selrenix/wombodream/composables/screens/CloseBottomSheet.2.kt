package com.selrenix.wombodream.composables.screens

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

internal suspend fun closeBottomSheet(
    bottomSheetState: ModalBottomSheetState,
    currentBottomSheet: MutableState<GalleryScreenBottomSheetType?>,
) {
    // hide() suspends until the sheet finishes hiding. If it is cancelled, the current sheet type
    // stays set.
    bottomSheetState.hide()

    // The type is cleared only after hiding, so the sheet keeps its content while it animates out.
    currentBottomSheet.value = null
}
