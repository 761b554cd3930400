/*
 * Handles the dismiss of an existing-user-not-found prompt. It first passes the captured scope,
 * sheet state, view model and content-type holder to closeSheet, then calls the caller's callback,
 * in that order.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.selrenix.wombodream.datasource.DreamContentViewModel
import kotlinx.coroutines.CoroutineScope

internal class ExistingUserNotFoundDismissClick(
    private val onExistingUserNotFound: () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val createDreamModalSheetState: ModalBottomSheetState,
    private val contentViewModel: DreamContentViewModel,
    private val currentBottomSheetContentType: MutableState<CreateDreamBottomSheetContentType?>
) : () -> Unit {
    override fun invoke() {
        closeSheet(
            coroutineScope,
            createDreamModalSheetState,
            contentViewModel,
            currentBottomSheetContentType
        )
        // Called only after closeSheet returns, so the sheet close is requested before the caller
        // reacts to the missing user.
        onExistingUserNotFound.invoke()
    }
}
