// Stand-in for RevenueCat's customer info types (stubs/): what a customer is entitled to and what they
// bought when. Constructible so that test code can give CustomerInfoStore a paid customer; main code
// builds none with an active entitlement.
package com.revenuecat.purchases

import java.util.Date

class CustomerInfo(
    val entitlements: EntitlementInfos,
    val allPurchaseDatesByProduct: Map<String, Date?>
) {
    override fun toString(): String =
        "CustomerInfo(entitlements=${entitlements.all.values}, purchases=${allPurchaseDatesByProduct.keys})"
}

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    operator fun get(identifier: String): EntitlementInfo? = all[identifier]
}

class EntitlementInfo(val identifier: String, val isActive: Boolean, val productIdentifier: String) {
    override fun toString(): String = "EntitlementInfo($identifier, isActive=$isActive, product=$productIdentifier)"
}
