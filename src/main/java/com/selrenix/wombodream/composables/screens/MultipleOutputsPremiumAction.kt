/*
 * Function object that opens the premium flow tagged with the multiple-outputs settings source.
 */
package com.selrenix.wombodream.composables.screens

import sh.avo.Avo

class MultipleOutputsPremiumAction(private val openDreamPremium: (Avo.PremiumSource) -> Unit) :
    () -> Unit {
    override fun invoke() =
        openDreamPremium(Avo.PremiumSource.MULTIPLE_OUTPUTS_SETTINGS_PAGE)
}
