/*
 * Groups three row strings of premium purchase text into one value.
 */
package com.selrenix.wombodream.composables.screens

data class PremiumPurchaseTextContent(
    val row1Text: String,
    val row2Text: String,
    val row3Text: String
)
