/*
 * Each invocation calls openDreamPremium with the fixed source PremiumSource.EXCLUSIVE_ART_STYLE;
 * the callback decides what opens.
 */
package com.selrenix.wombodream.composables.screens

import sh.avo.Avo.PremiumSource

private class OpenExclusiveArtStylePremium(private val openDreamPremium: (PremiumSource) -> Unit) :
    () -> Unit {
    override fun invoke() {
        openDreamPremium(PremiumSource.EXCLUSIVE_ART_STYLE)
    }
}
