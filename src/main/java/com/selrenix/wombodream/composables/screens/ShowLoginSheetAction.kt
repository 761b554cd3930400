/*
 * Switches the shared current bottom sheet state to the login sheet, replacing whichever sheet was
 * set.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

internal class ShowLoginSheetAction(
    private val currentBottomSheet: MutableState<BottomSheetUiType>,
): () -> Unit {
    override fun invoke() {
        currentBottomSheet.value = BottomSheetUiType.LoginSheet
    }
}
