/*
 * Acts as the callback for choosing a prompt from the sheet. It pushes the chosen text into the
 * view model, then closes the sheet through closeSheet using the same captured view model, scope,
 * sheet state and content-type holder.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.selrenix.wombodream.datasource.DreamContentViewModel
import kotlinx.coroutines.CoroutineScope

internal class PromptSelected(
    private val contentViewModel: DreamContentViewModel,
    private val coroutineScope: CoroutineScope,
    private val createDreamModalSheetState: ModalBottomSheetState,
    private val currentBottomSheetContentType: MutableState<CreateDreamBottomSheetContentType?>
) : (String) -> Unit {
    override fun invoke(selectedPrompt: String) {
        // The prompt is stored before the sheet is closed, so the view model already holds the new
        // text when closeSheet receives it.
        contentViewModel.onPromptChanged(selectedPrompt)

        closeSheet(
            coroutineScope,
            createDreamModalSheetState,
            contentViewModel,
            currentBottomSheetContentType
        )
    }
}
