/*
 * Click handler that closes the multiple-outputs dialog first, then opens the benefits page tagged
 * with the generate-again pop-up source.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.datasource.DreamContentViewModel

import sh.avo.Avo

class MultipleOutputsBenefitsClick(
    private val contentViewModel: DreamContentViewModel,
    private val openBenefitsPage: (Avo.PremiumSource) -> Unit,
) : () -> Unit {
    override fun invoke() {
        contentViewModel.onDismissMultiOutputDialog()
        openBenefitsPage(Avo.PremiumSource.MULTIPLE_OUTPUTS_GENERATE_AGAIN_POP_UP)
    }
}
