/*
 * Function object that opens the premium flow tagged with the dark-mode settings source.
 */
package com.selrenix.wombodream.composables.screens

import sh.avo.Avo

class DarkModePremiumAction(private val openDreamPremium: (Avo.PremiumSource) -> Unit) : () -> Unit {
    override fun invoke() =
        openDreamPremium(Avo.PremiumSource.DARK_MODE_SETTINGS_PAGE)
}
