package com.selrenix.wombodream.composables.screens

/**
 * The sheets the settings screen can open; null stands for no sheet.
 */
sealed class ProfileSettingScreenBottomSheetType {
    object PremiumMultiOutputBenefitSheet : ProfileSettingScreenBottomSheetType()
    object PremiumDarkModeBenefitSheet : ProfileSettingScreenBottomSheetType()
    object AcknowledgmentBottomSheet : ProfileSettingScreenBottomSheetType()
    object ResetPasswordBottomSheet : ProfileSettingScreenBottomSheetType()
}
