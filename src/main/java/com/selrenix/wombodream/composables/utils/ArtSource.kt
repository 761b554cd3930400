package com.selrenix.wombodream.composables.utils

import com.selrenix.wombodream.api.model.LocalPublishedArt
import com.selrenix.wombodream.api.model.PublishArtRequest
import com.selrenix.wombodream.datasource.DreamContentViewModel

/**
 * Art comes from a dream result, carrying its publish request, from a gallery source, or from a
 * published artwork of the feeds (the artwork listing).
 */
sealed class ArtSource {
    data class DreamResult(val publishArtRequest: PublishArtRequest) : ArtSource()
    data class Gallery(val viewGalleryArtworkSource: DreamContentViewModel.ViewGalleryArtworkSource) : ArtSource()
    data class GalleryEntry(val localPublishedArt: LocalPublishedArt) : ArtSource()
}
