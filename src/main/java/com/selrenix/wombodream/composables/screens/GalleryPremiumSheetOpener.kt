/*
 * Adapts a sheet opener into a no-argument callback that always requests the premium dark-mode
 * benefit sheet.
 */
package com.selrenix.wombodream.composables.screens

class GalleryPremiumSheetOpener(
    private val openBottomSheet: (GalleryScreenBottomSheetType) -> Unit
) : () -> Unit {
    override fun invoke() {
        openBottomSheet(GalleryScreenBottomSheetType.PremiumDarkModeBenefitSheet)
    }
}
