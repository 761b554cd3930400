/*
 * Opens premium via openDreamPremium, always tagging the request with the DARK_MODE source.
 */
package com.selrenix.wombodream.composables.screens

import sh.avo.Avo.PremiumSource

private class OpenDarkModePremium(private val openDreamPremium: (PremiumSource) -> Unit) : () -> Unit {
    override fun invoke() {
        openDreamPremium(PremiumSource.DARK_MODE)
    }
}
