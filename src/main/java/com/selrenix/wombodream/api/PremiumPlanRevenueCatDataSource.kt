package com.selrenix.wombodream.api

import android.app.Activity
import android.content.Context
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.purchasePackageWith
import com.revenuecat.purchases.restorePurchasesWith
import com.selrenix.wombodream.auth.AuthProvider
import com.selrenix.wombodream.util.Logger
import javax.inject.Inject
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Adapts the RevenueCat Purchases client to WomboMembershipClient. Each public method first
 * obtains the lazily configured Purchases instance, then turns one RevenueCat callback into a
 * suspend call by resuming the continuation with a Result from whichever callback fires.
 */
class PremiumPlanRevenueCatDataSource @Inject constructor(
    val context: Context,
    val authProvider: AuthProvider,
    private val dreamService: DreamService,
    private val logger: Logger
) : WomboMembershipClient {

    /**
     * Volatile so the unlocked read at the top of getPurchasesInstance sees an instance that
     * another thread wrote inside the mutex.
     */
    @Volatile
    private var purchasesInstance: Purchases? = null

    /**
     * Guards first-time configuration so that concurrent callers of this object run
     * Purchases.configure once between them.
     */
    private val mutex = Mutex()

    /**
     * Double-checked lazy init: a lock-free fast path, then a locked re-check before configuring.
     * The signed-in user is read only at that first configuration; later identity changes go
     * through setAppUserId and logout on the same instance.
     */
    private suspend fun getPurchasesInstance(): Purchases {
        purchasesInstance?.let {
            return it
        }

        mutex.withLock {
            // Another caller may have configured the instance while this one waited for the lock
            purchasesInstance?.let {
                return it
            }

            // Runs while the lock is held, so any other first callers wait for this user lookup to
            // finish.
            val user = authProvider.fetchCurrentUser()

            // Only signed-in, non-anonymous users get their uid as the RevenueCat app user id
            val purchases = if (user == null || user.isAnonymous) {
                Purchases.configure(
                    PurchasesConfiguration.Builder(context, "goog_REVENUECAT_API_KEY")
                        .build()
                )
            } else {
                Purchases.configure(
                    PurchasesConfiguration.Builder(context, "goog_REVENUECAT_API_KEY")
                        .appUserID(user.uid)
                        .build()
                )
            }

            // Stored before returning so every later call takes the lock-free fast path.
            purchasesInstance = purchases

            return purchases
        }
    }

    /**
     * The failure objects are shared singletons with no message or cause; the RevenueCat error
     * itself is only written to the log.
     */
    object FailedToFetchOfferingsError : Throwable()

    object FailedToFetchSubscriptionInformationError : Throwable()

    object FailedToFetchCustomerInfo : Throwable()

    object FailedToPurchase : Throwable()

    object FailedToRestore : Throwable()

    /**
     * Configures Purchases, syncs with dreamService for the premium code, then reads customer
     * info. A missing sync body or a null premiumCode gives an empty string.
     */
    override suspend fun fetchPlanInfo(): Result<Membership> {
        val purchases = getPurchasesInstance()

        val premiumCode = dreamService.sync()
            .body()?.premiumCode.orEmpty()

        return suspendCoroutine { continuation ->
            purchases.getCustomerInfoWith(
                onError = {
                    logger.e("Error encountered on trying to fetch purchase information: $it")

                    continuation.resume(Result.failure(FailedToFetchSubscriptionInformationError))
                },

                onSuccess = {
                    logger.d("Fetched purchase information: $it")

                    val plan = it.entitlements["dreampremium"]

                    val subscription = if (plan?.isActive == true) {
                        // The first matching substring wins. For example, "dream_yearly" maps to
                        // Annual, and an id containing both "yearly" and "monthly" also maps to
                        // Annual. Any other id keeps its identifier under Unknown.
                        val premiumDuration = when {
                            plan.productIdentifier.contains("yearly") -> MembershipDuration.Annual(plan.productIdentifier)
                            plan.productIdentifier.contains("monthly") -> MembershipDuration.Monthly(plan.productIdentifier)
                            plan.productIdentifier.contains("lifetime") -> MembershipDuration.Lifetime(plan.productIdentifier)
                            else -> MembershipDuration.Unknown(plan.productIdentifier)
                        }

                        // premiumCode is attached only here. A free result drops it.
                        Membership.Premium(premiumDuration, premiumCode)
                    } else {
                        // Reached when the "dreampremium" entitlement is missing or inactive.
                        Membership.Free
                    }

                    continuation.resume(Result.success(subscription))
                }
            )
        }
    }

    /**
     * Passes the RevenueCat Offerings through unchanged. Choosing packages is left to the caller.
     */
    override suspend fun fetchOfferings(): Result<Offerings> {
        val purchases = getPurchasesInstance()

        return suspendCoroutine { continuation ->
            purchases.getOfferingsWith(
                onError = {
                    logger.e("Error encountered on trying to fetch offerings: $it")

                    continuation.resume(Result.failure(FailedToFetchOfferingsError))
                },

                onSuccess = {
                    logger.d("Fetched offerings: $it")

                    continuation.resume(Result.success(it))
                }
            )
        }
    }

     /**
      * Uses the callback interface directly rather than the *With helpers. No entitlement check is
      * made, so a free user's info still comes back as success.
      */
     override suspend fun customerInfo(): Result<CustomerInfo> {
         val purchases = getPurchasesInstance()

         return suspendCoroutine { continuation ->
             purchases.getCustomerInfo(object: ReceiveCustomerInfoCallback {
                 override fun onReceived(customerInfo: com.revenuecat.purchases.CustomerInfo) {
                     logger.d("Received customer info $customerInfo")

                     continuation.resume(Result.success(customerInfo))
                 }

                override fun onError(error: com.revenuecat.purchases.PurchasesError) {
                    logger.e("Error encountered on trying to obtain customer info $error")
                    continuation.resume(Result.failure(FailedToFetchCustomerInfo))
                }
             })
         }

     }

    /**
     * Success means the restore call finished and the premium entitlement is now active. A restore
     * that finishes without that entitlement fails with FailedToPurchase, while a RevenueCat error
     * gives FailedToRestore.
     */
    override suspend fun restoreSubscription(): Result<CustomerInfo> {
        val purchases = getPurchasesInstance()

        return suspendCoroutine { continuation ->
            purchases.restorePurchasesWith(
                onError = {
                    logger.e("Failed to restore subscription due to: $it")

                    continuation.resume(Result.failure(FailedToRestore))
                },

                onSuccess = {
                    logger.d("Successfully restored purchases")

                    continuation.resume(validatePremiumPurchase(it))
                }
            )
        }
    }

    /**
     * The activity is handed to RevenueCat for the purchase flow. Only an active premium
     * entitlement afterwards counts as success.
     */
    override suspend fun purchasePremiumPlan(purchasePackage: Package, activity: Activity): Result<CustomerInfo> {
        val purchases = getPurchasesInstance()

        return suspendCoroutine { continuation ->
            purchases.purchasePackageWith(
                activity,
                purchasePackage,

                onError = { error, userCancelled ->
                    logger.e("Failed to purchase package: $purchasePackage due to: $error")

                    logger.e("User cancelled: $userCancelled")

                    continuation.resume(Result.failure(FailedToPurchase))
                },

                onSuccess = { product, info ->
                    logger.d("Purchased product: $product")

                    continuation.resume(validatePremiumPurchase(info))
                },
            )
        }
    }

    override suspend fun setAppUserId(userId: String) {
        // No completion callback is passed, so nothing here observes the outcome of switching the
        // app user id.
        getPurchasesInstance().logIn(userId)
    }

    override suspend fun logout() {
        getPurchasesInstance().logOut()
    }

    /**
     * Shared by purchase and restore. It checks the same "dreampremium" key as fetchPlanInfo, so
     * the three methods agree on what counts as premium.
     */
    private fun validatePremiumPurchase(purchaserInfo: CustomerInfo): Result<CustomerInfo> {
        val premium = purchaserInfo.entitlements["dreampremium"]?.isActive == true

        return if (premium) {
            logger.d("Premium entitlement is present")

            Result.success(purchaserInfo)
        } else {
            logger.d("Premium entitlement is absent")

            Result.failure(FailedToPurchase)
        }
    }
}
