/*
 * Passes a retry request's boolean unchanged to the view model's handler for retrying failed
 * generations.
 */
package com.selrenix.wombodream.composables.utils

import com.selrenix.wombodream.datasource.DreamContentViewModel

internal class RetryFailedGenerationsAction(
    private val contentViewModel: DreamContentViewModel,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        contentViewModel.onRetryFailedGenerations(value)
    }
}
