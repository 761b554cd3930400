/*
 * Binds an index and an artwork to a two-argument click callback, giving a no-argument function
 * that forwards both when invoked.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.api.model.FocusStyleArt

class FocusStyleArtworkClick(
    private val onFocusStyleArtworkClicked: (Int, FocusStyleArt) -> Unit,
    private val index: Int,
    private val focusStyleArtwork: FocusStyleArt,
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() = onFocusStyleArtworkClicked(
        index,
        focusStyleArtwork,
    )
}
