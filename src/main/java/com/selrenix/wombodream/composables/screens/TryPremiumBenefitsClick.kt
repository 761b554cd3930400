/*
 * Click handler that opens the benefits page tagged with the try-premium pop-up source.
 */
package com.selrenix.wombodream.composables.screens

import sh.avo.Avo

class TryPremiumBenefitsClick(
    private val openBenefitsPage: (Avo.PremiumSource) -> Unit,
) : () -> Unit {
    override fun invoke() {
        openBenefitsPage(Avo.PremiumSource.TRY_PREMIUM_POPUP)
    }
}
