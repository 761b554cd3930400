/*
 * Defines the closed set of bottom-sheet contents, so a `when` over it can cover every case
 * without an else branch; most entries are singletons, while two data classes carry a payload for
 * their sheet.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.api.model.credits.LocalUserCredits
import com.selrenix.wombodream.composables.views.PromptHistoryBottomSheetType

sealed class CreateDreamBottomSheetContentType {
    object SignUpSheet : CreateDreamBottomSheetContentType()
    object PremiumStyleBenefitSheet : CreateDreamBottomSheetContentType()
    /**
     * As a data class, two instances with equal type values compare equal.
     */
    data class PromptHistoryBenefitSheet(val promptHistoryBottomSheetType: PromptHistoryBottomSheetType):
        CreateDreamBottomSheetContentType()
    object PremiumAspectRatioBenefitSheet : CreateDreamBottomSheetContentType()
    /**
     * Holds the credit state it was built with.
     */
    data class SkipTheCreditLimitSheet(val localUserCredits: LocalUserCredits) : CreateDreamBottomSheetContentType()
    object TryPremiumOnUsSignInSheet : CreateDreamBottomSheetContentType()
    object SignInSheet : CreateDreamBottomSheetContentType()
    object ArtStyleInfo : CreateDreamBottomSheetContentType()
}
