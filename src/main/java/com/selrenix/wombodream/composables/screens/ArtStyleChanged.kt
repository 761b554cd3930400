/*
 * Stores the picked art style and its index in the shared Compose states, then logs the pick on an
 * IO coroutine through trackArtStyle.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.ArtStyle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ArtStyleChanged(
    private val artStyles: List<ArtStyle>,
    private val coroutineScope: CoroutineScope,
    private val selectedArtStyle: MutableState<ArtStyle?>,
    private val selectedArtStyleIndex: MutableState<Int?>,
    private val appAnalytics: AppAnalytics,
) : (ArtStyle) -> Unit {
    override fun invoke(it: ArtStyle) {
        selectedArtStyle.value = it
        // indexOf gives -1 for a style not in artStyles, and the first match if the style appears
        // more than once.
        selectedArtStyleIndex.value = artStyles.indexOf(it)

        coroutineScope.launch(Dispatchers.IO) {
            trackArtStyle(appAnalytics, it, artStyles)
        }
    }
}
