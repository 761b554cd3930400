/*
 * Suspends until the scaffold's bottom sheet has collapsed, so callers must run it from a
 * coroutine.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi

@OptIn(ExperimentalMaterialApi::class)
suspend fun collapseBottomSheet(bottomSheetScaffoldState: BottomSheetScaffoldState) {
    bottomSheetScaffoldState.bottomSheetState.collapse()
}
