// Stand-in for RevenueCat's offerings (stubs/): the offerings, their packages by type, and the fixed
// catalogue the Purchases stand-in sells from (one offering, "default", with annual, monthly and lifetime
// packages in USD).
package com.revenuecat.purchases

import com.revenuecat.purchases.models.StoreProduct

/**
 * Only three package types here, unlike RevenueCat's PackageType, which also has weekly, two-,
 * three- and six-month, custom and unknown types.
 */
enum class PackageType { ANNUAL, MONTHLY, LIFETIME }

class Package(
    val identifier: String,
    val packageType: PackageType,
    val product: StoreProduct,
    val offering: String
) {
    override fun toString(): String = "Package($identifier, $product)"
}

class Offering(val identifier: String, val availablePackages: List<Package>) {
    val annual: Package? get() = availablePackages.firstOrNull { it.packageType == PackageType.ANNUAL }

    val monthly: Package? get() = availablePackages.firstOrNull { it.packageType == PackageType.MONTHLY }

    val lifetime: Package? get() = availablePackages.firstOrNull { it.packageType == PackageType.LIFETIME }
}

class Offerings(val current: Offering?, val all: Map<String, Offering>) {
    operator fun get(identifier: String): Offering? = all[identifier]
}

internal object Catalogue {
    private const val OFFERING = "default"

    private val products = listOf(
        PackageType.ANNUAL to StoreProduct("premium_yearly", "Premium (yearly)", 59_990_000, "USD", "P3D"),
        PackageType.MONTHLY to StoreProduct("premium_monthly", "Premium (monthly)", 9_990_000, "USD", "P3D"),
        PackageType.LIFETIME to StoreProduct("premium_lifetime", "Premium (lifetime)", 149_990_000, "USD", null)
    )

    fun sells(product: StoreProduct): Boolean = products.any { it.second.sku == product.sku }

    fun offerings(): Offerings {
        val packages = products.map { (type, product) ->
            Package("\$rc_" + type.name.lowercase(), type, product, OFFERING)
        }
        val offering = Offering(OFFERING, packages)
        return Offerings(offering, mapOf(OFFERING to offering))
    }
}
