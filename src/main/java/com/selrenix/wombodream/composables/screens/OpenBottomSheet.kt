/*
 * Flags the premium multiple-output sheet as shown and records which sheet type to display, then
 * suspends while the modal sheet animates open.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun openBottomSheet(
    type: DreamMultiOutputBottomSheetType,
    bottomSheetState: ModalBottomSheetState,
    shouldShowPremiumMultipleOutputBottomSheet: MutableState<Boolean>,
    currentBottomSheet: MutableState<DreamMultiOutputBottomSheetType?>
) {
    shouldShowPremiumMultipleOutputBottomSheet.value = true
    currentBottomSheet.value = type
    // Both states are set before show(), so the sheet's content already reflects the requested
    // type when it appears.
    bottomSheetState.show()
}
