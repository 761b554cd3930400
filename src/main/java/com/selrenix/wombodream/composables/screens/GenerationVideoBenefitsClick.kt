/*
 * Click handler that opens the benefits page with the generation-video premium source.
 */
package com.selrenix.wombodream.composables.screens

import sh.avo.Avo

class GenerationVideoBenefitsClick(
    private val openBenefitsPage: (Avo.PremiumSource) -> Unit,
) : () -> Unit {
    override fun invoke() {
        openBenefitsPage(Avo.PremiumSource.GENERATION_VIDEO)
    }
}
