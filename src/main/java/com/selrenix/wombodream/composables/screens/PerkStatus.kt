/*
 * Models a perk as either available or coming soon, and each case passes its name, description and
 * icon up to the shared base properties.
 */
package com.selrenix.wombodream.composables.screens

sealed class PerkStatus(val name: String, val description: String, val icon: Int) {
    data class Available(val perkName: String, val perkDescription: String, val perkIcon: Int) : PerkStatus(perkName, perkDescription, perkIcon)
    /**
     * A null description falls back to a fixed coming-soon text in the base, so name and
     * description are never null.
     */
    data class ComingSoon(val perkName: String, val perkIcon: Int, val perkDescription: String? = null) : PerkStatus(perkName, perkDescription ?: "coming soon\u2122", perkIcon)
}
