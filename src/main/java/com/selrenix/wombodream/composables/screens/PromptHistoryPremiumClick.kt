/*
 * Binds the premium-opening callback to the prompt-history source as a no-argument click handler.
 */
package com.selrenix.wombodream.composables.screens

import sh.avo.Avo

internal class PromptHistoryPremiumClick(
    private val openDreamPremium: (Avo.PremiumSource) -> Unit
) : () -> Unit {
    override fun invoke() = openDreamPremium(Avo.PremiumSource.PROMPT_HISTORY)
}
