// Stand-in for RevenueCat's record of customers (stubs/), and the one seam for paid: each app user id has a
// CustomerInfo here, and one never stored is a customer with no entitlement and no purchase. Only test
// code calls put(); main code must never put a CustomerInfo with an active entitlement.
package com.revenuecat.purchases

import java.util.concurrent.ConcurrentHashMap

object CustomerInfoStore {
    private val customers = ConcurrentHashMap<String, CustomerInfo>()

    /** For tests: the customer info answered for appUserID from now on. */
    fun put(appUserID: String, customerInfo: CustomerInfo) {
        customers[appUserID] = customerInfo
    }

    internal fun get(appUserID: String): CustomerInfo =
        customers[appUserID] ?: CustomerInfo(EntitlementInfos(emptyMap()), emptyMap())
}
