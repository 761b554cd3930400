// Stand-in for RevenueCat Purchases (stubs/): answers unpaid. Customer info comes from CustomerInfoStore,
// where every app user starts with no entitlement; offerings are built from the fixed catalogue in
// Offerings.kt; a purchase always ends in the SDK's error path (there is no store to bill through here);
// restore finds no store purchase and answers the customer info unchanged. Nothing in this package grants
// an entitlement: only test code may, through CustomerInfoStore.put. Callbacks run on the main thread, as
// the SDK's do.
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.models.StoreProduct
import java.util.UUID

class PurchasesConfiguration private constructor(val context: Context, val apiKey: String, val appUserID: String?) {
    class Builder(private val context: Context, private val apiKey: String) {
        private var appUserID: String? = null

        fun appUserID(appUserID: String?): Builder = apply { this.appUserID = appUserID }

        fun build(): PurchasesConfiguration = PurchasesConfiguration(context, apiKey, appUserID)
    }
}

class Purchases private constructor(configuration: PurchasesConfiguration) {
    /** The current app user: the configured one, or an anonymous id made here. */
    @Volatile
    private var appUserID: String = configuration.appUserID ?: newAnonymousID()

    fun getCustomerInfo(callback: ReceiveCustomerInfoCallback) {
        val customerInfo = CustomerInfoStore.get(appUserID)
        onMain { callback.onReceived(customerInfo) }
    }

    /** Switches to newAppUserID, whose customer info is then answered. */
    fun logIn(newAppUserID: String) {
        if (newAppUserID.isNotBlank()) appUserID = newAppUserID
    }

    /** Switches to a new anonymous app user; an anonymous user can't log out, as in the SDK. */
    fun logOut() {
        if (!isAnonymous(appUserID)) appUserID = newAnonymousID()
    }

    internal fun fetchCustomerInfo(onSuccess: (CustomerInfo) -> Unit) {
        val customerInfo = CustomerInfoStore.get(appUserID)
        onMain { onSuccess(customerInfo) }
    }

    internal fun fetchOfferings(onSuccess: (Offerings) -> Unit) {
        val offerings = Catalogue.offerings()
        onMain { onSuccess(offerings) }
    }

    /** There is no store purchase on this device to sync, so the customer info is answered as it stands. */
    internal fun restore(onSuccess: (CustomerInfo) -> Unit) = fetchCustomerInfo(onSuccess)

    internal fun purchase(packageToPurchase: Package, onError: (PurchasesError, Boolean) -> Unit) {
        val error = if (Catalogue.sells(packageToPurchase.product)) {
            PurchasesError(PurchasesErrorCode.StoreProblemError, "No billing store on this device")
        } else {
            PurchasesError(PurchasesErrorCode.ProductNotAvailableForPurchaseError, "${packageToPurchase.product.sku} is not sold")
        }
        onMain { onError(error, false) }
    }

    companion object {
        private const val ANONYMOUS_PREFIX = "\$RCAnonymousID:"

        @Volatile
        private var instance: Purchases? = null

        @JvmStatic
        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException("Purchases.configure has not been called")

        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration).also { instance = it }

        private fun newAnonymousID() = ANONYMOUS_PREFIX + UUID.randomUUID().toString().replace("-", "")

        private fun isAnonymous(appUserID: String) = appUserID.startsWith(ANONYMOUS_PREFIX)

        private fun onMain(block: () -> Unit) {
            Handler(Looper.getMainLooper()).post(block)
        }
    }
}

fun Purchases.getCustomerInfoWith(
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (CustomerInfo) -> Unit
) = fetchCustomerInfo(onSuccess)

fun Purchases.getOfferingsWith(
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (Offerings) -> Unit
) = fetchOfferings(onSuccess)

fun Purchases.restorePurchasesWith(
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (CustomerInfo) -> Unit
) = restore(onSuccess)

/** onSuccess would get the product bought and the customer info after it; here no purchase completes. */
fun Purchases.purchasePackageWith(
    activity: Activity,
    packageToPurchase: Package,
    onError: (error: PurchasesError, userCancelled: Boolean) -> Unit = { _, _ -> },
    onSuccess: (product: StoreProduct, customerInfo: CustomerInfo) -> Unit
) = purchase(packageToPurchase, onError)
