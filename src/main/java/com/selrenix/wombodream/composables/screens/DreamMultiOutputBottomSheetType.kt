/*
 * Lists the bottom sheets this screen can show. The benefit sheets are plain singletons with no
 * data, while the export and edit-with-text sheets are data classes that carry the successful
 * generation they work on.
 */
package com.selrenix.wombodream.composables.screens

import android.graphics.Bitmap
import com.selrenix.wombodream.datasource.DreamContentViewModel

sealed class DreamMultiOutputBottomSheetType {
    object MultiOutputBenefitSheet : DreamMultiOutputBottomSheetType()
    object VariationsBenefitSheet : DreamMultiOutputBottomSheetType()
    /**
     * Carries both the bitmap to save and the Success state it was taken from, so the export sheet
     * has the image and its generation together.
     */
    data class ExportSheet(
        val bitmapToBeSaved: Bitmap,
        val selectedGenerationState: DreamContentViewModel.DreamGenerationArtState.Success
    ) : DreamMultiOutputBottomSheetType()

    object RemoveWatermarkBenefitSheet : DreamMultiOutputBottomSheetType()
    data class EditWithTextBottomSheet(val generationState: DreamContentViewModel.DreamGenerationArtState.Success) :
        DreamMultiOutputBottomSheetType()
}
