/*
 * Zero-argument callback that asks the injected opener to show the premium dark-mode benefit
 * sheet.
 */
package com.selrenix.wombodream.composables.screens

class OpenPremiumDarkModeBenefitSheetAction(
    private val openBottomSheet: (GalleryScreenBottomSheetType) -> Unit
) : () -> Unit {
    override fun invoke() {
        openBottomSheet(GalleryScreenBottomSheetType.PremiumDarkModeBenefitSheet)
    }
}
