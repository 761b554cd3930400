/*
 * Click handler that opens the export bottom sheet through the given openSheet callback.
 */
package com.selrenix.wombodream.composables.screens

class OpenExportSheetClick(
    private val openSheet: (BottomSheetUiType) -> Unit
) : () -> Unit {

    override fun invoke() {
        openSheet(BottomSheetUiType.ExportSheet)
    }

}
