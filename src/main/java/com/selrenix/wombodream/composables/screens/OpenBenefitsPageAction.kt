/*
 * Opens the benefits page, always tagging generation video as the premium source.
 */
package com.selrenix.wombodream.composables.screens

import sh.avo.Avo

class OpenBenefitsPageAction(
    private val openBenefitsPage: (source: Avo.PremiumSource) -> Unit,
) : () -> Unit {
    override fun invoke() {
        openBenefitsPage(Avo.PremiumSource.GENERATION_VIDEO)
    }
}
