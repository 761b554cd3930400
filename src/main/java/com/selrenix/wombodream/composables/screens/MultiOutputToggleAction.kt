package com.selrenix.wombodream.composables.screens

/**
 * isPremiumUser is fixed at construction, so the action must be rebuilt when premium status
 * changes.
 */
class MultiOutputToggleAction(
    private val isPremiumUser: Boolean,
    private val onMultiOutputToggled: (Boolean) -> Unit,
    private val openBottomSheet: (ProfileSettingScreenBottomSheetType) -> Unit,
) : (Boolean) -> Unit {
    // Non-premium users are shown the premium benefit sheet instead of toggling.
    override fun invoke(multiOutputEnabled: Boolean) = if (isPremiumUser) {
        onMultiOutputToggled(multiOutputEnabled)
    } else {
        openBottomSheet(ProfileSettingScreenBottomSheetType.PremiumMultiOutputBenefitSheet)
    }
}
