package com.selrenix.wombodream.composables.utils

import com.selrenix.wombodream.api.model.PublishArtRequest
import com.selrenix.wombodream.datasource.DreamContentViewModel

/**
 * Art comes either from a dream result, carrying its publish request, or from a gallery source.
 */
sealed class ArtSource {
    data class DreamResult(val publishArtRequest: PublishArtRequest) : ArtSource()
    data class Gallery(val viewGalleryArtworkSource: DreamContentViewModel.ViewGalleryArtworkSource) : ArtSource()
}
