/*
 * A no-argument callback that opens the export bottom sheet by passing its sheet type to the
 * supplied opener.
 */
package com.selrenix.wombodream.composables.screens

internal class ExportSheetOpenAction(
    private val openSheet: (ViewGalleryArtworkBottomSheetType) -> Unit
) : () -> Unit {
    override fun invoke() {
        openSheet(ViewGalleryArtworkBottomSheetType.ExportSheetViewGalleryArtwork)
    }
}
