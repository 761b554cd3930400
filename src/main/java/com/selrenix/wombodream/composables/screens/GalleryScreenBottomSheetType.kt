package com.selrenix.wombodream.composables.screens

/**
 * The sheets the gallery (home feed and profile tabs) can open.
 */
sealed interface GalleryScreenBottomSheetType {
    object LoginSheet : GalleryScreenBottomSheetType
    object SignUpSheet : GalleryScreenBottomSheetType
    object PremiumDarkModeBenefitSheet : GalleryScreenBottomSheetType
    object PremiumStyleBenefitSheet : GalleryScreenBottomSheetType

    data class ReportArtworkBottomSheet(val artworkId: String) : GalleryScreenBottomSheetType
}
