/*
 * Drives the premium membership screen: it loads the store offerings, the customer's past
 * purchases and the membership status, and it runs purchases and restores. Each source writes into
 * its own private MutableStateFlow. `buyPremiumStateFlow` merges the plan-related flows into one
 * `BuyPremium` state. `premiumScreenState` then picks a single screen state from the membership
 * flow, the confirmation flag, the processing state and that merged state. The purchase flow sets
 * the processing and error flows, and on success it sets the confirmation flag, which stays set
 * until `onCongratsDismissed` clears it. The sign-up prompt stays set until `onUserAuthenticated`
 * or `onUserDismissedAuthentication` clears it.
 */
package com.selrenix.wombodream.datasource

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.MembershipDuration
import com.selrenix.wombodream.api.PremiumPlanOffering
import com.selrenix.wombodream.api.PremiumPlanType
import com.selrenix.wombodream.api.WomboMembershipClient
import com.selrenix.wombodream.auth.AuthProvider
import com.selrenix.wombodream.composables.screens.premium.PremiumScreenState
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository
import com.selrenix.wombodream.util.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted.Companion.WhileSubscribed
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import sh.avo.Avo

@HiltViewModel
class PremiumMembershipViewModel @Inject constructor(
    private val authProvider: AuthProvider,
    private val membershipClient: WomboMembershipClient,
    private val appAnalytics: AppAnalytics,
    private val featureConfig: FeatureConfig,
    private val womboMembershipRepository: WomboMembershipRepository,
    private val logger: Logger
) : ViewModel() {

    /**
     * Null until `fetchOfferings` emits plans. A failed fetch emits null again, so `BuyPremium`
     * can carry no plans at all.
     */
    private val _premiumPlanOfferingsMutableStateFlow = MutableStateFlow<PremiumPlanType?>(null)
    val premiumPlanOfferingsStateFlow =
        _premiumPlanOfferingsMutableStateFlow.stateIn(viewModelScope, WhileSubscribed(), null)

    private val _premiumPlanPurchaseResultMutableStateFlow = MutableStateFlow<Boolean?>(null)
    val premiumPlanPurchaseResultStateFlow =
        _premiumPlanPurchaseResultMutableStateFlow.stateIn(viewModelScope, WhileSubscribed(), null)

    /**
     * Starts as `Membership.Free` until the repository emits. `premiumScreenState` reads
     * `membershipFlow` directly instead, so it shows `Initial` rather than the buy screen while
     * the membership is `Unknown`.
     */
    val userMembershipMutableStateFlow = womboMembershipRepository.membershipFlow.stateIn(
        viewModelScope,
        WhileSubscribed(),
        Membership.Free
    )

    /**
     * Set to true only when an anonymous or signed-out user starts a purchase. It is shown through
     * `BuyPremium` as its `showSignUp` argument.
     */
    private val _shouldShowSignUpOrSignInForUnAuthenticatedUsers = MutableStateFlow(false)
    val shouldShowSignUpOrSignInForUnAuthenticatedUsers = _shouldShowSignUpOrSignInForUnAuthenticatedUsers.stateIn(viewModelScope, WhileSubscribed(), false)

    private val _shouldShowPremiumPurchaseConfirmationPageMutableStateFlow = MutableStateFlow(false)
    val shouldShowPremiumConfirmationPageStateFlow =
        _shouldShowPremiumPurchaseConfirmationPageMutableStateFlow.stateIn(viewModelScope, WhileSubscribed(), false)

    /**
     * Filled once by `fetchCustomerInfo`, and reset to false if that call fails.
     */
    private val _hasCustomerEverPurchasedAnnualSubMutableStateFlow = MutableStateFlow(false)
    val hasCustomerEverPurchasedAnnualSubStateFlow =
        _hasCustomerEverPurchasedAnnualSubMutableStateFlow.stateIn(viewModelScope, WhileSubscribed(), false)

    private val _hasCustomerEverPurchasedMonthlySubMutableStateFlow = MutableStateFlow(false)
    val hasCustomerEverPurchasedMonthlySubStateFlow =
        _hasCustomerEverPurchasedMonthlySubMutableStateFlow.stateIn(viewModelScope, WhileSubscribed(), false)

    /**
     * PurchaseProcessing or RestoreProcessing while a purchase or a restore runs, else null.
     */
    private val _processingStateMutableStateFlow = MutableStateFlow<PremiumScreenState?>(null)

    /**
     * The message of the last failed purchase, cleared when the next purchase starts.
     */
    private val _purchaseErrorMessageMutableStateFlow = MutableStateFlow<String?>(null)

    /**
     * All five inputs are MutableStateFlows with initial values, so this emits at once and again
     * whenever any input changes.
     */
    private val buyPremiumStateFlow = combine(
        _premiumPlanOfferingsMutableStateFlow,
        _hasCustomerEverPurchasedAnnualSubMutableStateFlow,
        _hasCustomerEverPurchasedMonthlySubMutableStateFlow,
        _shouldShowSignUpOrSignInForUnAuthenticatedUsers,
        _purchaseErrorMessageMutableStateFlow,
    ) { plans, hasPurchasedAnnual, hasPurchasedMonthly, showSignUp, errorMessage ->
        PremiumScreenState.BuyPremium(plans, hasPurchasedAnnual, hasPurchasedMonthly, showSignUp, errorMessage)
    }

    /**
     * The premium screen's state: the confirmation after a purchase until it is dismissed, then
     * a running purchase or restore, then the member's view, else the plans to buy. Initial until
     * the membership is known.
     */
    val premiumScreenState: StateFlow<PremiumScreenState> = combine(
        womboMembershipRepository.membershipFlow,
        _shouldShowPremiumPurchaseConfirmationPageMutableStateFlow,
        _processingStateMutableStateFlow,
        buyPremiumStateFlow,
    ) { membership, shouldShowConfirmation, processingState, buyPremiumState ->
        when {
            shouldShowConfirmation -> PremiumScreenState.ShowConfirmation
            processingState != null -> processingState
            membership == Membership.Unknown -> PremiumScreenState.Initial
            membership.isPremiumMember -> PremiumScreenState.PremiumMember
            else -> buyPremiumState
        }
    }.stateIn(viewModelScope, WhileSubscribed(), PremiumScreenState.Initial)

    /**
     * The three loads run as separate coroutines with no order between them. The screen state
     * updates as each one lands.
     */
    init {
        viewModelScope.launch {
            womboMembershipRepository.fetchMembershipStatus()
        }
        fetchOfferings()
        fetchCustomerInfo()
    }

    private fun fetchCustomerInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            // Both outcomes write both flags, so the pair never mixes a fresh value with a value
            // from an earlier load.
            membershipClient.customerInfo().fold({ customerInfo ->

                val isAnnualSub = customerInfo.allPurchaseDatesByProduct
                    .any { it.key.contains("yearly") && it.value != null }

                // Matching is by substring of the product key with a non-null purchase date. For
                // example, a key "pro_monthly" with a date gives true here and false for annual,
                // and a key containing neither word counts for neither.
                val isMonthlySub = customerInfo.allPurchaseDatesByProduct
                    .any { it.key.contains("monthly") && it.value != null }

                _hasCustomerEverPurchasedAnnualSubMutableStateFlow.value = isAnnualSub
                _hasCustomerEverPurchasedMonthlySubMutableStateFlow.value = isMonthlySub
            }, {
                _hasCustomerEverPurchasedAnnualSubMutableStateFlow.value = false
                _hasCustomerEverPurchasedMonthlySubMutableStateFlow.value = false
            })
        }
    }

    fun purchasePremiumPlan(activity: Activity?, premiumPlanOffering: PremiumPlanOffering) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null user and an anonymous user both count as unauthenticated.
            val isUserAuthenticated = authProvider.fetchCurrentUser()?.let {
                !it.isAnonymous
            } ?: false

            // This leaves without touching the processing or error state, so the buy screen stays
            // up with the sign-up prompt.
            if (!isUserAuthenticated) {
                _shouldShowSignUpOrSignInForUnAuthenticatedUsers.emit(true)
                return@launch
            }
            // A null activity ends the call silently, after the auth check but before any state
            // changes.
            activity ?: return@launch

            val selectedPackage = premiumPlanOffering.purchasePackage

            // The old error is cleared first, so the buy screen shown after this attempt carries
            // only this attempt's message.
            _purchaseErrorMessageMutableStateFlow.emit(null)
            _processingStateMutableStateFlow.emit(PremiumScreenState.PurchaseProcessing)
            membershipClient.purchasePremiumPlan(selectedPackage, activity)
                .onSuccess {
                    // If fetching the plan info fails, `getOrNull` yields null, which maps to
                    // (null, null) below and skips analytics.
                    val planInfo = membershipClient.fetchPlanInfo().getOrNull()

                    val (planType, planIdentifier) = when (planInfo) {
                        // Non-premium results carry no plan type or identifier.
                        Membership.Free, is Membership.UnAuthenticated, Membership.Unknown -> Pair(null, null)
                        is Membership.Premium -> when (planInfo.duration) {
                            is MembershipDuration.Annual -> Pair(
                                Avo.SubscriptionType.ANNUAL,
                                planInfo.duration.identifier
                            )
                            is MembershipDuration.Monthly -> Pair(
                                Avo.SubscriptionType.MONTHLY,
                                planInfo.duration.identifier
                            )
                            is MembershipDuration.Lifetime -> Pair(
                                Avo.SubscriptionType.LIFETIME,
                                planInfo.duration.identifier
                            )
                            is MembershipDuration.Unknown -> Pair(
                                null,
                                planInfo.duration.identifier
                            )
                        }
                        null -> Pair(null, null)
                    }

                    // Analytics fire only for Annual, Monthly or Lifetime durations. An `Unknown`
                    // duration has an identifier but a null type, so it is not reported.
                    if (planType != null) {
                        val unwrappedPlanIdentifier = planIdentifier ?: "<unknown>"
                        appAnalytics.premiumPurchased(planType, unwrappedPlanIdentifier)
                    }

                    // The confirmation page is shown only if the refreshed status is premium. A
                    // store success that the repository does not yet see as premium leaves the buy
                    // screen in place.
                    val isPremiumMember =
                        womboMembershipRepository.fetchMembershipStatus().isPremiumMember
                    _shouldShowPremiumPurchaseConfirmationPageMutableStateFlow.emit(isPremiumMember)
                    _premiumPlanPurchaseResultMutableStateFlow.emit(
                        isPremiumMember
                    )
                    womboMembershipRepository.fetchMembershipStatus()
                }.onFailure {
                    // The message set here reaches the user through `BuyPremium` once the
                    // processing state is cleared below.
                    logger.e(it, "Premium purchase failed")
                    _purchaseErrorMessageMutableStateFlow.emit(it.message)
                    _premiumPlanPurchaseResultMutableStateFlow.emit(null)
                    womboMembershipRepository.fetchMembershipStatus()
                }
            // Reached after either branch. It drops `PurchaseProcessing`, so `premiumScreenState`
            // falls through to the confirmation, member or buy state.
            _processingStateMutableStateFlow.emit(null)
        }
    }

    /**
     * Runs on the scope's default dispatcher, unlike the other actions, which use
     * `Dispatchers.IO`. The restore state covers only the duration of `restoreMembership`.
     */
    fun restorePurchases() {
        viewModelScope.launch {
            _processingStateMutableStateFlow.emit(PremiumScreenState.RestoreProcessing)
            womboMembershipRepository.restoreMembership()
            _processingStateMutableStateFlow.emit(null)
        }
    }

    /**
     * Only a signed-in, non-anonymous user's uid is passed to the membership client; otherwise
     * nothing is sent.
     */
    fun updateAppUserId() {
        viewModelScope.launch(Dispatchers.IO) {
            val userId =
                authProvider.fetchCurrentUser()?.takeUnless { it.isAnonymous }?.uid ?: return@launch

            membershipClient.setAppUserId(userId)
        }
    }

    fun onUserAuthenticated() {
        viewModelScope.launch(Dispatchers.IO) {
            _shouldShowSignUpOrSignInForUnAuthenticatedUsers.emit(false)
        }
    }

    fun onUserDismissedAuthentication() {
        viewModelScope.launch(Dispatchers.IO) {
            _shouldShowSignUpOrSignInForUnAuthenticatedUsers.emit(false)

        }
    }

    /**
     * Clearing the flag lets `premiumScreenState` fall through to `PremiumMember`, or to the buy
     * screen if the membership has not caught up.
     */
    fun onCongratsDismissed() {
        viewModelScope.launch(Dispatchers.IO) {
            _shouldShowPremiumPurchaseConfirmationPageMutableStateFlow.emit(false)
        }
    }

    /**
     * Returns the launched Job. `init` ignores it.
     */
    private fun fetchOfferings() = viewModelScope.launch(Dispatchers.IO) {
        membershipClient.fetchOfferings().fold({ offerings ->

            val offeringIdentifier = featureConfig.androidPremiumOfferingName.takeIf {
                // A blank configured name is treated as unset, which selects `offerings.current`.
                it.isNotBlank()
            }

            // A configured offering name is used as is, without falling back to the current offering
            val offering = (if (offeringIdentifier != null) offerings[offeringIdentifier] else offerings.current)
                ?: return@fold

            // Annual and monthly are both required: if either is missing, the lambda returns
            // without emitting and the plans stay null. Lifetime is optional and may be null.
            val annualSubscription = offering
                .annual
                ?.let {
                    // Each plan is built from the store product's title and price plus the package
                    // itself, which `purchasePremiumPlan` later passes to the client.
                    PremiumPlanOffering(it.product.title, it.product.price, it)
                } ?: return@fold

            val monthlySubscription = offering
                .monthly
                ?.let {
                    PremiumPlanOffering(it.product.title, it.product.price, it)
                } ?: return@fold

            val lifetimeSubscription = offering
                .lifetime
                ?.let {
                    PremiumPlanOffering(it.product.title, it.product.price, it)
                }

            // The argument order is monthly, annual, then lifetime.
            val plans = PremiumPlanType(
                monthlySubscription,
                annualSubscription,
                lifetimeSubscription
            )
            _premiumPlanOfferingsMutableStateFlow.emit(plans)
        }) {
            // A failed fetch is logged and the plans set back to null, so the buy screen carries
            // no plans rather than stale ones.
            logger.e(it, "Failed to fetch the premium offerings")
            _premiumPlanOfferingsMutableStateFlow.emit(null)
        }
    }

}
