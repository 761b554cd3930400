// Stand-in for RevenueCat's error type (stubs/): the errors the Purchases stand-in reports.
package com.revenuecat.purchases

enum class PurchasesErrorCode(val description: String) {
    StoreProblemError("There was a problem with the store."),
    ProductNotAvailableForPurchaseError("The product is not available for purchase.")
}

class PurchasesError(val code: PurchasesErrorCode, val underlyingErrorMessage: String? = null) {
    val message: String get() = code.description

    override fun toString(): String = "PurchasesError(code=$code, underlyingErrorMessage=$underlyingErrorMessage, message='$message')"
}
