/*
 * Turns the sheet-closing action into a no-argument function object, so it can be passed around as
 * a click handler. Each call hands the four captured references unchanged to closeSheet.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.selrenix.wombodream.datasource.DreamContentViewModel
import kotlinx.coroutines.CoroutineScope

internal class DismissSheetClick(
    private val coroutineScope: CoroutineScope,
    private val createDreamModalSheetState: ModalBottomSheetState,
    private val contentViewModel: DreamContentViewModel,
    private val currentBottomSheetContentType: MutableState<CreateDreamBottomSheetContentType?>
) : () -> Unit {
    override fun invoke() {
        // The scope, sheet state, view model and content-type holder are captured at construction,
        // so this call uses whatever they hold when the click happens.
        closeSheet(
            coroutineScope,
            createDreamModalSheetState,
            contentViewModel,
            currentBottomSheetContentType
        )
    }
}
