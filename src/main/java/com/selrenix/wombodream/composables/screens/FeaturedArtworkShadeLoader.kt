/*
 * Fetches the painter's request again through its image loader on the given scope, then stores the
 * image's vibrant palette colour, or null if it has none, in the shared shade state.
 */
package com.selrenix.wombodream.composables.screens

import android.graphics.drawable.BitmapDrawable
import androidx.compose.runtime.MutableState
import androidx.palette.graphics.Palette
import coil.compose.ImagePainter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun loadFeaturedArtworkShade(scope: CoroutineScope, painter: ImagePainter, initialShade: MutableState<Int?>) {
    scope.launch {
        val result = (painter.imageLoader.execute(painter.request)).drawable
        (result as? BitmapDrawable)?.bitmap?.let {
            // generate runs asynchronously, so the shade updates later, and a drawable that is not
            // a bitmap leaves the shade unchanged.
            Palette.from(it).generate { palette ->
                initialShade.value = palette?.vibrantSwatch?.rgb
            }
        }
    }
}
