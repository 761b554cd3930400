/*
 * Has the same behaviour as ExportSheetOpenAction: it passes the export sheet type to the supplied
 * opener when invoked.
 */
package com.selrenix.wombodream.composables.screens

internal class ExportSheetOpenAlternate(
    private val openSheet: (ViewGalleryArtworkBottomSheetType) -> Unit
) : () -> Unit {
    override fun invoke() {
        openSheet(ViewGalleryArtworkBottomSheetType.ExportSheetViewGalleryArtwork)
    }
}
