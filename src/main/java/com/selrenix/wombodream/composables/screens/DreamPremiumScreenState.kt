package com.selrenix.wombodream.composables.screens

/** What the premium screen's body shows: the plans, or the purchase in progress. */
enum class DreamPremiumScreenState {
    Main,
    PurchaseProcessing,
}
