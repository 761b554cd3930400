/*
 * Lists the bottom sheets the screens can show, and only the video preview sheet carries data: the
 * generation video URL.
 */
package com.selrenix.wombodream.composables.screens

sealed class BottomSheetUiType {
    object SignUpSheet : BottomSheetUiType()
    object LoginSheet : BottomSheetUiType()
    object ExportSheet : BottomSheetUiType()
    object GenerationVideoBenefitSheet : BottomSheetUiType()
    object RemoveWatermarkBenefitSheet : BottomSheetUiType()
    data class GenerationVideoPreviewSheet(val generationVideoUrl: String) : BottomSheetUiType()
}
