/*
 * Lists the bottom sheets the artwork listing can show. Most cases are objects with no data. The
 * two data classes carry what their sheet needs: a bitmap to save, or the id of the artwork to
 * report.
 */
package com.selrenix.wombodream.composables.screens

import android.graphics.Bitmap

sealed interface ArtworkListingBottomSheetType {
    object RemoveWatermarkBenefitSheet : ArtworkListingBottomSheetType
    object SignUpSheet : ArtworkListingBottomSheetType
    object LoginSheet : ArtworkListingBottomSheetType
    object RemixBottomSheet : ArtworkListingBottomSheetType
    object VariationBenefitBottomSheet: ArtworkListingBottomSheetType

    object GenerationVideoBenefitSheet: ArtworkListingBottomSheetType
    data class AdditionalArtistActionBottomSheet(val bitmapToBeSaved: Bitmap) :
        ArtworkListingBottomSheetType

    data class ReportArtworkBottomSheet(val artworkId: String) : ArtworkListingBottomSheetType

}
