/*
 * Closes the sheet, then launches publishing of the given art request on the supplied coroutine
 * scope, so the caller returns without waiting for publishing to finish.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.api.model.PublishArtRequest
import com.selrenix.wombodream.datasource.DreamContentViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PublishArtAfterCloseAction(
    private val closeSheet: () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val contentViewModel: DreamContentViewModel,
    private val publishArtRequest: PublishArtRequest
) : () -> Unit {
    override fun invoke() {
        // The sheet is dismissed before the coroutine is launched, so it closes whether or not
        // publishing later fails.
        closeSheet()
        coroutineScope.launch {
            contentViewModel.publishArt(publishArtRequest)
        }
    }
}
