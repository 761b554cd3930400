package com.selrenix.wombodream.analytics

/**
 * The screen the buy-print button was pressed on.
 */
enum class BuyPrintButtonPlacement {
    ResultScreen,
    Gallery,
}
