/*
 * Click handler that first closes the bottom sheet, then opens premium benefits tagged with the
 * multiple-outputs-grid source.
 */
package com.selrenix.wombodream.composables.screens

import sh.avo.Avo

internal class CloseAndOpenPremiumBenefits(
    private val closeBottomSheet: () -> Unit,
    private val openDreamPremiumBenefits: (Avo.PremiumSource) -> Unit
) : () -> Unit {
    override fun invoke() {
        closeBottomSheet()
        openDreamPremiumBenefits(Avo.PremiumSource.MULTIPLE_OUTPUTS_GRID)
    }
}
