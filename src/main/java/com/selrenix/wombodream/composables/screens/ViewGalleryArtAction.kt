/*
 * Opens the gallery art viewer for one item, after storing it as the current selection in the
 * dream view model.
 */
package com.selrenix.wombodream.composables.screens

import androidx.navigation.NavController
import com.selrenix.wombodream.api.model.GalleryArt
import com.selrenix.wombodream.datasource.DreamContentViewModel

private class ViewGalleryArtAction(
	private val contentViewModel: DreamContentViewModel,
	private val item: GalleryArt,
	private val navController: NavController
) : () -> Unit {
	override fun invoke()  {
		// The selection is stored before navigating, so it is already set when the
		// "view_gallery_art" route opens.
		contentViewModel.selectGalleryArt(item)
		navController.navigate("view_gallery_art")
	}
}
