/*
 * Gives the lazy grid a content type per index: the artwork's style model type, or null while that
 * item is a placeholder.
 */
package com.selrenix.wombodream.composables.screens

import androidx.paging.compose.LazyPagingItems
import com.selrenix.wombodream.api.model.UserArtwork

internal class ArtworkContentType(private val userArtworks: LazyPagingItems<UserArtwork>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = userArtworks[index]?.artworkStyleModelType
}
