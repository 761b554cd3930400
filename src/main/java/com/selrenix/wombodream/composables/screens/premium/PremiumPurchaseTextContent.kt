/*
 * Holds three text strings, one for each row of premium purchase content.
 */
package com.selrenix.wombodream.composables.screens.premium

data class PremiumPurchaseTextContent(
    val row1Text: String,
    val row2Text: String,
    val row3Text: String
)
