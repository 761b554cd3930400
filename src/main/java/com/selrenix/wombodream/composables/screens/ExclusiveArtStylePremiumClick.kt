/*
 * Binds the premium-opening callback to the exclusive-art-style source, producing a no-argument
 * click handler.
 */
package com.selrenix.wombodream.composables.screens

import sh.avo.Avo

internal class ExclusiveArtStylePremiumClick(
    private val openDreamPremium: (Avo.PremiumSource) -> Unit
) : () -> Unit {
    override fun invoke() = openDreamPremium(Avo.PremiumSource.EXCLUSIVE_ART_STYLE)
}
