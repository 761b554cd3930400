/*
 * Starts sharing a gallery artwork when called as a plain function. It raises a share flag and
 * asks the view model to export the artwork for sharing.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selrenix.wombodream.api.model.GalleryArt
import com.selrenix.wombodream.composables.utils.ArtSource
import com.selrenix.wombodream.datasource.ExportContentViewModel

private class ExportGalleryArtAction(
	private val exportContentViewModel: ExportContentViewModel,
	private val galleryArt: GalleryArt,
	private val context: Context,
	private val shouldShareArtwork: MutableState<Boolean>
) : () -> Unit {
	override fun invoke() {
		// The flag is set before the export starts. When a ShareArtworkEffect holding this same
		// state later sees a Ready SHARE export, it can consume the flag.
		shouldShareArtwork.value = true
		// Wraps the artwork as a gallery source and tags the export as SHARE, not another export
		// type.
		exportContentViewModel.exportArtwork(ArtSource.Gallery(galleryArt), context, ExportContentViewModel.ExportArtworkState.ExportType.SHARE)
	}
}
