/*
 * Callable that clears the view model's unacknowledged-failure flag, marking the current failure
 * as acknowledged.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.datasource.DreamContentViewModel

internal class AcknowledgeFailureAction(
    private val contentViewModel: DreamContentViewModel
): () -> Unit {

    override fun invoke() {
        contentViewModel.failureEncounteredButNotAcknowledged = false
    }
}
