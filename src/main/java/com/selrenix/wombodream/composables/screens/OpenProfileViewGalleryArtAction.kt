/*
 * Adapts a creator-id callback to the gallery art opener, always tagging the view source as
 * PROFILE.
 */
package com.selrenix.wombodream.composables.screens

import sh.avo.Avo

class OpenProfileViewGalleryArtAction(
    private val openViewGalleryArt: (source: Avo.PaintViewedSource, userId: String) -> Unit
) : (String) -> Unit {
    override fun invoke(creatorId: String) {
        openViewGalleryArt(Avo.PaintViewedSource.PROFILE, creatorId)
    }
}
