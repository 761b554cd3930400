// Stand-in for RevenueCat's store product (stubs/): a product of the Purchases stand-in's catalogue, with
// the fields the paywall reads. price is the display string made from priceAmountMicros (millionths of a
// unit) and priceCurrencyCode; freeTrialPeriod is an ISO 8601 period such as "P3D", or null.
package com.revenuecat.purchases.models

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class StoreProduct(
    val sku: String,
    val title: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val freeTrialPeriod: String?
) {
    val price: String
        get() = NumberFormat.getCurrencyInstance(Locale.US).apply {
            currency = Currency.getInstance(priceCurrencyCode)
        }.format(priceAmountMicros / 1_000_000.0)

    override fun toString(): String = "StoreProduct($sku, $price)"
}
