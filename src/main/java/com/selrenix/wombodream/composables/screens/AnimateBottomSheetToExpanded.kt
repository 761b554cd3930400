/*
 * Expands the given modal bottom sheet by awaiting its suspending show animation, so callers must
 * run it inside a coroutine.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

@OptIn(ExperimentalMaterialApi::class)
suspend fun animateBottomSheetToExpanded(bottomSheetState: ModalBottomSheetState) {
    bottomSheetState.show()
}
