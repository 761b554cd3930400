/*
 * A closed set of two singleton cases, so a when over them can be exhaustive.
 */
package com.selrenix.wombodream.composables.screens

internal sealed class ViewGalleryArtworkBottomSheetType {
    object ExportSheetViewGalleryArtwork : ViewGalleryArtworkBottomSheetType()
    object GenerationVideoBenefitSheet : ViewGalleryArtworkBottomSheetType()
}
