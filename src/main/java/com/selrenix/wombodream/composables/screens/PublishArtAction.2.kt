package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.api.model.PublishArtRequest
import com.selrenix.wombodream.datasource.DreamContentViewModel

class PublishArtAction(
    private val contentViewModel: DreamContentViewModel,
    private val publishArtRequest: PublishArtRequest,
) {
    /**
     * Suspends until the view model's publishArt returns, so callers need a coroutine.
     */
    suspend operator fun invoke() {
        contentViewModel.publishArt(publishArtRequest)
    }
}
