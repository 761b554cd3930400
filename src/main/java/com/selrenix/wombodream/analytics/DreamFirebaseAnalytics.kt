/*
 * Turns app actions into analytics events. Almost every event override reads the current user's
 * ids, theme, haptic, multi-output, privacy, membership and onboarding state afresh, and most also
 * read the credit balance; it then passes them with the event's own values to a typed method on
 * the Avo client. Events Avo has no method for go through logEvent as a name and parameter map.
 * Identity comes from fetchAnonOrNonAnonUserId on each call, and uniqueUserId derives one id from
 * the same pair. Two pieces of state link calls: premiumSource, set by getPremiumViewed and read
 * by premiumPurchased, and tempStorage, filled through storeIntermediaryState and read through
 * intermediaryState.
 */
package com.selrenix.wombodream.analytics

import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.auth.AuthProvider
import com.selrenix.wombodream.composables.screens.DreamColorMode
import com.selrenix.wombodream.composables.screens.FeedArtworkUser
import com.selrenix.wombodream.composables.screens.OpenedSource
import com.selrenix.wombodream.composables.screens.SignInState
import com.selrenix.wombodream.composables.views.ReportArtworkReasonType
import com.selrenix.wombodream.datasource.DreamContentViewModel.InputImageSelection
import com.selrenix.wombodream.datasource.InputImageInfluence
import com.selrenix.wombodream.datasource.credits.FeatureEntity
import com.selrenix.wombodream.datasource.credits.ObserveUserCredits
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository
import com.selrenix.wombodream.util.DreamPreferences
import javax.inject.Inject
import kotlinx.coroutines.flow.firstOrNull
import sh.avo.Avo
import sh.avo.AvoImpl

/**
 * No dependency value is cached between events: ids come from authProvider, theme, haptic,
 * privacy, multi-output and onboarding flags from dreamPreferences, membership from
 * womboMembershipRepository and the credit balance from observeUserCredits, each read when an
 * event is sent.
 */
class DreamFirebaseAnalytics @Inject constructor(
    private val avoAnalytics: AvoImpl,
    private val authProvider: AuthProvider,
    private val dreamPreferences: DreamPreferences,
    private val womboMembershipRepository: WomboMembershipRepository,
    private val observeUserCredits: ObserveUserCredits
) : AppAnalytics {

    /**
     * Source of the last premium screen view. Stays null until assigned, in which case
     * premiumPurchased reports Avo.PremiumSource.UNKNOWN.
     */
    private var premiumSource : Avo.PremiumSource? = null
    /**
     * Values are keyed by the AnalyticsStateKey's key string, so storing under the same key
     * replaces the earlier value; nothing in this class removes entries, so a value stays for the
     * life of this instance.
     */
    private val tempStorage = mutableMapOf<String, Any?>()

    init {
        // Runs once at construction, with Unit as its argument; userCredits() later reads
        // observeUserCredits.flow for the balance.
        observeUserCredits(Unit)
    }

    /**
     * Gathers each value into a local first and then passes them positionally, so the argument
     * order here must match the Avo method's parameter order exactly; a swapped pair of Strings
     * would still compile.
     */
    override suspend fun authenticationScreenLoaded(authenticationSource: Avo.AuthenticationScreenSource) {
        // For an anonymous user the first id holds the uid and the second is null; for a signed-in
        // user it is the reverse; with no user both are null, and toString() below then sends the
        // text "null".
        val (anonymousUserId, nonAnonymousUserId) = fetchAnonOrNonAnonUserId()
        val appTheme = getAppTheme()
        val hapticFeedbackSetting = getHapticFeedbackSetting()
        val multiOutputEnabled = isMultiOutputEnabled()
        val privacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting
        val userType = userType()
        avoAnalytics.authenticationScreenLoaded(
            uniqueUserId(),
            authenticationSource,
            anonymousUserId.toString(),
            appTheme,
            hapticFeedbackSetting,
            nonAnonymousUserId.toString(),
            userType,
            privacySetting,
            multiOutputEnabled,
            (!dreamPreferences.userHasOnboarded).toString()
        )
    }

    /**
     * Sends the same values as authenticationScreenLoaded, but in a different order:
     * multiOutputEnabled comes before the signed-in id and privacySetting before userType.
     */
    override suspend fun signInComplete(signInMethod: Avo.SignInMethod) {
        val (anonymousUserId, nonAnonymousUserId) = fetchAnonOrNonAnonUserId()
        val hapticFeedbackSetting = getHapticFeedbackSetting()
        val appTheme = getAppTheme()
        val multiOutputEnabled = isMultiOutputEnabled()
        val privacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting
        val userType = userType()
        avoAnalytics.signInComplete(
            uniqueUserId(),
            signInMethod,
            anonymousUserId.toString(),
            appTheme,
            hapticFeedbackSetting,
            multiOutputEnabled,
            nonAnonymousUserId.toString(),
            privacySetting,
            userType,
            (!dreamPreferences.userHasOnboarded).toString()
        )
    }

    /**
     * Uses the same argument order as signInComplete, differing only in passing a SignUpMethod.
     */
    override suspend fun signUpComplete(signUpMethod: Avo.SignUpMethod) {
        val (anonymousUserId, nonAnonymousUserId) = fetchAnonOrNonAnonUserId()
        val appTheme = getAppTheme()
        val hapticFeedbackSetting = getHapticFeedbackSetting()
        val multiOutputEnabled = isMultiOutputEnabled()
        val privacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting
        val userType = userType()
        avoAnalytics.signUpComplete(
            uniqueUserId(),
            signUpMethod,
            anonymousUserId.toString(),
            appTheme,
            hapticFeedbackSetting,
            multiOutputEnabled,
            nonAnonymousUserId.toString(),
            privacySetting,
            userType,
            (!dreamPreferences.userHasOnboarded).toString()
        )
    }

    /**
     * upIsOnboarding is the inverse of userHasOnboarded, sent as the text "true" or "false".
     */
    override suspend fun uploadProfilePhoto(uploadPhotoSource: Avo.UploadPhotoSource) {
        // The call below uses named arguments, so its order does not have to follow the Avo
        // method's parameter order.
        val (userAnonId, nonAnonUserId) = fetchAnonOrNonAnonUserId()

        avoAnalytics.uploadProfilePhoto(
            uploadPhotoSource = uploadPhotoSource,
            upAnonId = userAnonId.toString(),
            upId = nonAnonUserId.toString(),
            upAppTheme = getAppTheme(),
            upHapticSetting = getHapticFeedbackSetting(),
            upMultiOutputEnabled = isMultiOutputEnabled(),
            upPrivacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting,
            upPremiumStatus = userType(),
            userId_ = uniqueUserId(),
            upIsOnboarding = (!dreamPreferences.userHasOnboarded).toString(),
            upFollowers = UNASSIGNED_EVENT_VALUE,
            upFollowing = UNASSIGNED_EVENT_VALUE
        )
    }

    /**
     * Unlike the other events, logout carries no upIsOnboarding flag.
     */
    override suspend fun userLogout() {
        // If the auth provider already reports no current user, both ids and userId_ are sent as
        // the text "null", so this has to run while the user is still signed in.
        val (userAnonId, nonAnonymousId) = fetchAnonOrNonAnonUserId()

        avoAnalytics.userLogout(
            upAnonId = userAnonId.toString(),
            upId = nonAnonymousId.toString(),
            upAppTheme = getAppTheme(),
            upHapticSetting = getHapticFeedbackSetting(),
            upMultiOutputEnabled = isMultiOutputEnabled(),
            upPrivacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting,
            upPremiumStatus = userType(),
            userId_ = uniqueUserId(),
            upFollowing = UNASSIGNED_EVENT_VALUE,
            upFollowers = UNASSIGNED_EVENT_VALUE
        )
    }

    /**
     * Same user values as uploadProfilePhoto, with followers and following both
     * UNASSIGNED_EVENT_VALUE.
     */
    override suspend fun createPlusSelected() {
        val (anonymousUserId, nonAnonUserId) = fetchAnonOrNonAnonUserId()

        avoAnalytics.createPlusSelected(
            upAnonId = anonymousUserId.toString(),
            upId = nonAnonUserId.toString(),
            upAppTheme = getAppTheme(),
            upHapticSetting = getHapticFeedbackSetting(),
            upMultiOutputEnabled = isMultiOutputEnabled(),
            upPrivacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting,
            upPremiumStatus = userType(),
            userId_ = uniqueUserId(),
            upIsOnboarding = (!dreamPreferences.userHasOnboarded).toString(),
            upFollowers = UNASSIGNED_EVENT_VALUE,
            upFollowing = UNASSIGNED_EVENT_VALUE
        )
    }

    /**
     * Only this event reports the real balance through userCredits(); the follower counts are
     * still sent as the -1 sentinel.
     */
    override suspend fun homePageLoaded() {
        // upCredits is the available count from the first value observeUserCredits.flow gives, or
        // 9_999_999 when there is none.
        val (anonUserId, nonAnonymousId) = fetchAnonOrNonAnonUserId()

        avoAnalytics.homePageLoaded(
            upAnonId = anonUserId.toString(),
            upId = nonAnonymousId.toString(),
            upAppTheme = getAppTheme(),
            upHapticSetting = getHapticFeedbackSetting(),
            upMultiOutputEnabled = isMultiOutputEnabled(),
            upPrivacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting,
            upPremiumStatus = userType(),
            userId_ = uniqueUserId(),
            upIsOnboarding = (!dreamPreferences.userHasOnboarded).toString(),
            upFollowers = UNASSIGNED_EVENT_VALUE,
            upFollowing = UNASSIGNED_EVENT_VALUE,
            upCredits = userCredits()
        )
    }

    // Both onboarding events gather the user's identity, theme, haptic, multi-output,
    // privacy and premium details and then send them through the Avo analytics client.
    override suspend fun onboardingComplete() {
        // isAnon receives the pair's second element, the signed-in uid or null, so it is sent as
        // that uid's text or as "null", not as a true or false flag.
        val (anonOrNonAnonUserId, isAnon) = fetchAnonOrNonAnonUserId()
        val appTheme = getAppTheme()
        val hapticSetting = getHapticFeedbackSetting()
        val multiOutputEnabled = isMultiOutputEnabled()
        val privacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting
        val premiumStatus = userType()
        avoAnalytics.onboardingComplete(
            uniqueUserId(),
            anonOrNonAnonUserId.toString(),
            appTheme,
            hapticSetting,
            isAnon.toString(),
            multiOutputEnabled,
            privacySetting,
            premiumStatus
        )
    }

    /**
     * Sends exactly the same fields, in the same order, as onboardingComplete.
     */
    override suspend fun onboardingStarted() {
        val (anonOrNonAnonUserId, isAnon) = fetchAnonOrNonAnonUserId()
        val appTheme = getAppTheme()
        val hapticSetting = getHapticFeedbackSetting()
        val multiOutputEnabled = isMultiOutputEnabled()
        val privacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting
        val premiumStatus = userType()
        avoAnalytics.onboardingStarted(
            uniqueUserId(),
            anonOrNonAnonUserId.toString(),
            appTheme,
            hapticSetting,
            isAnon.toString(),
            multiOutputEnabled,
            privacySetting,
            premiumStatus
        )
    }

    override suspend fun paintDelete(
        deleteType: Avo.DeleteType,
        numberOfLikes: Long
    ) {
        // Reads the pair by first and second instead of destructuring: second is the signed-in
        // uid, first the anonymous uid.
        val userIds = fetchAnonOrNonAnonUserId()
        val friendlyId = userIds.second.toString()
        val anonymousId = userIds.first.toString()
        val appTheme = getAppTheme()
        val hapticSettings = getHapticFeedbackSetting()
        val multiOutputEnabled = isMultiOutputEnabled()
        val privacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting
        val premiumStatus = userType()
        // The like count goes out as decimal text, so 12L becomes "12".
        val paintLikes = numberOfLikes.toString()
        val userId = uniqueUserId()
        // The two -1 literals in the call below are positional, so they fill whatever parameters
        // sit there in the Avo method's order; credits follows them.
        val credits = userCredits()
        // The event reports the delete type that was passed in.
        avoAnalytics.paintDelete(
            userId,
            deleteType,
            paintLikes,
            anonymousId,
            appTheme,
            hapticSettings,
            multiOutputEnabled,
            friendlyId,
            privacySetting,
            premiumStatus,
            -1,
            -1,
            credits,
        )
    }

    /**
     * Sends no credit balance and no follower counts; the last argument is the not-yet-onboarded
     * flag as text.
     */
    override suspend fun zoomIntoImage(zoomIntoImageType: Avo.ZoomIntoImageType) {
        val userIds = fetchAnonOrNonAnonUserId()
        val anonymousId = userIds.first.toString()
        val friendlyId = userIds.second.toString()
        val appTheme = getAppTheme()
        val multiOutputEnabled = isMultiOutputEnabled()
        val hapticSettings = getHapticFeedbackSetting()
        val premiumStatus = userType()
        val analyticsPrivacy = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting
        val userId = uniqueUserId()
        avoAnalytics.zoomIntoImage(
            userId,
            zoomIntoImageType,
            anonymousId,
            appTheme,
            hapticSettings,
            multiOutputEnabled,
            friendlyId,
            analyticsPrivacy,
            premiumStatus,
            (!dreamPreferences.userHasOnboarded).toString()
        )
    }

    override suspend fun makeVariationsClicked() {
        // sessionUserId takes the pair's first element, the anonymous uid, and anonUserId its
        // second, the signed-in uid; they are passed in those positions below.
        val (sessionUserId, anonUserId) = fetchAnonOrNonAnonUserId()

        val premiumStatus = userType()
        val hapticSetting = getHapticFeedbackSetting()
        val multiOutputEnabled = isMultiOutputEnabled()
        val appTheme = getAppTheme()
        val privacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting
        val uniqueId = uniqueUserId()
        // "true" while the user has not onboarded, "false" afterwards.
        val notOnboarded = dreamPreferences.userHasOnboarded.not().toString()
        val credits = userCredits()

        avoAnalytics.makeVariationsClicked(
            uniqueId,
            sessionUserId.toString(),
            appTheme,
            hapticSetting,
            multiOutputEnabled,
            privacySetting,
            anonUserId.toString(),
            premiumStatus,
            notOnboarded,
            -1,
            -1,
            credits,
        )
    }

    override suspend fun paintLiked(
        paintId: String,
        paintName: String,
        artistId: String,
        stylePremium: Boolean,
        style: String,
        artistUsername: String,
        isArtistPremium: Boolean,
        analyticsPaintLikedInfo: AnalyticsPaintLikedInfo,
    ) {
        // Inside this scope first and second refer to the id pair, so first is the anonymous uid
        // and second the signed-in uid.
        with(fetchAnonOrNonAnonUserId()) {
            // Values are gathered in this order so the suspending lookups run one after another
            val secondId = second.toString()
            val firstId = first.toString()
            // The row number from the like info is sent as text, so row 3 becomes "3".
            val rowNumber = analyticsPaintLikedInfo.rowNumber.toString()
            val appTheme = getAppTheme()
            val hapticType = getHapticFeedbackSetting()
            val premiumStatus = userType()
            val multiOutput = isMultiOutputEnabled()
            val dreamPublic = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting
            // The artist's premium flag maps to PREMIUM or FREE, and the style flag below to TRUE
            // or FALSE.
            val artistPremium = isArtistPremium.asAvoPremiumStatus
            val avoStylePremium = stylePremium.asAvoStylePremium
            // Like action and source come straight from analyticsPaintLikedInfo without
            // conversion.
            val action = analyticsPaintLikedInfo.likeAction
            val paintType = analyticsPaintLikedInfo.paintLikedSource
            val onboarded = (!dreamPreferences.userHasOnboarded).toString()
            // Signed-in uid when there is one, otherwise the anonymous uid's text.
            val userId = uniqueUserId()
            avoAnalytics.paintLiked(
                userId,
                paintId,
                paintName,
                artistId,
                rowNumber,
                avoStylePremium,
                style,
                paintType,
                action,
                artistUsername,
                artistPremium,
                firstId,
                appTheme,
                hapticType,
                multiOutput,
                secondId,
                dreamPublic,
                premiumStatus,
                onboarded,
                -1,
                -1,
                "-1",
                userCredits(),
            )
        }
    }

    override suspend fun paintViewed(
        paintName: String,
        paintId: String,
        rowNumber: String,
        analyticsArtistContent: AnalyticsArtistContent
    ) {
       // anonRoomId receives the anonymous uid and userRoomId the signed-in uid; both are turned
       // into text, so a missing one reads "null".
       val (anonRoomId, userRoomId) = fetchAnonOrNonAnonUserId()
        val userRoomIdText = userRoomId.toString()
        val anonRoomIdText = anonRoomId.toString()
        val paintViewedSource = analyticsArtistContent.paintViewedSource
        val appTheme = getAppTheme()
        val hapticSetting = getHapticFeedbackSetting()
        val userType = userType()
        val multiOutputEnabled = isMultiOutputEnabled()
        val userPrivacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting
        val artistId = analyticsArtistContent.artistId
        // Likes are sent as text taken from the artist content, e.g. 40 becomes "40".
        val numberOfLikes = analyticsArtistContent.numberOfLikes.toString()
        val artistName = analyticsArtistContent.artistUsername
        val artistPremiumStatus = analyticsArtistContent.isArtistPremium.asAvoPremiumStatus
        // Despite its name, anonId holds uniqueUserId(), which prefers the signed-in uid.
        val anonId = uniqueUserId()
        avoAnalytics.paintViewed(
            anonId,
            paintName,
            paintId,
            paintViewedSource,
            rowNumber,
            numberOfLikes,
            artistId,
            artistName,
            artistPremiumStatus,
            anonRoomIdText,
            appTheme,
            hapticSetting,
            multiOutputEnabled,
            userRoomIdText,
            userPrivacySetting,
            userType,
            -1,
            -1,
            userCredits()
        )
    }

    /**
     * Follows the same id handling as paintViewed; the platform is passed through as given.
     */
    override suspend fun socialsClicked(socialPlatform: Avo.SocialPlatform) {
        val (anonRoomId, userRoomId) = fetchAnonOrNonAnonUserId()
        val userRoomIdText = userRoomId.toString()
        val anonRoomIdText = anonRoomId.toString()
        val appTheme = getAppTheme()
        val hapticSetting = getHapticFeedbackSetting()
        val multiOutputEnabled = isMultiOutputEnabled()
        val userPrivacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting
        val userType = userType()
        // The value is the negated onboarding flag as text, so it reads "true" until onboarding
        // completes.
        val hasAppOpenedBefore = (!dreamPreferences.userHasOnboarded).toString()
        val anonId = uniqueUserId()
        avoAnalytics.socialsClicked(
            anonId,
            socialPlatform,
            anonRoomIdText,
            appTheme,
            hapticSetting,
            multiOutputEnabled,
            userRoomIdText,
            userPrivacySetting,
            userType,
            hasAppOpenedBefore,
            -1,
            -1,
            userCredits()
        )
    }

    override suspend fun buyPrintClicked(
        paintId: String,
        paintName: String,
        styleName: String,
        styleId: String,
        prompt: AnalyticsParameter.Prompt?,
        stylePremium: Avo.StylePremium,
        numberOfLikes: Long
    ) {
        // Only the prompt text is used; with no prompt the name is the empty string instead of
        // going through extractPromptInfo's null case.
        val promptName = prompt?.let { extractPromptInfo(it).first } ?: ""
        val (anonUserId, nonAnonUserId) = fetchAnonOrNonAnonUserId()
        // A style id of "42" with name "Mystical" gives "Mystical-42"; an empty or whitespace-only
        // id gives "<unavailable>" whatever the name.
        val styleSource = styleId.takeUnless(String::isBlank)
            ?.run { "$styleName-$styleId" }
            ?: SOURCE_UNAVAILABLE

        val mAppTheme = getAppTheme()
        val mHapticFeedbackEnabled = getHapticFeedbackSetting()
        val mPremiumState = userType()
        val mMultioutputEnabled = isMultiOutputEnabled()
        val mUserProfileVisibility = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting
        // Despite its name this holds the like count as text.
        val mNotificationEngaged = numberOfLikes.toString()
        val mIsNewUser = (!dreamPreferences.userHasOnboarded).toString()
        // Both of these are fixed at -1 and passed positionally before the credit balance.
        val mAppDate = -1
        val artOfServiceVariant = -1
        val mUserId = uniqueUserId()
        val currentCredits = userCredits()

        avoAnalytics.buyPrintClicked(
            mUserId,
            paintId,
            paintName,
            promptName,
            styleSource,
            stylePremium,
            mNotificationEngaged,
            anonUserId.toString(),
            mAppTheme,
            mHapticFeedbackEnabled,
            nonAnonUserId.toString(),
            mPremiumState,
            mMultioutputEnabled,
            mUserProfileVisibility,
            mIsNewUser,
            mAppDate,
            artOfServiceVariant,
            currentCredits
        )
    }

    /**
     * Records premiumSource on this instance so a later premiumPurchased can report where the
     * premium screen was opened from; only the most recent view is kept.
     */
    override suspend fun getPremiumViewed(premiumSource: Avo.PremiumSource) {
        val (anonymousId, distinctId) = fetchAnonOrNonAnonUserId()
        // Set before any suspending lookup below, so the source is kept even if sending the event
        // does not complete.
        this.premiumSource = premiumSource

        val mAppTheme = getAppTheme()
        val mHapticFeedbackEnabled  = getHapticFeedbackSetting()
        val mMultioutputEnabled = isMultiOutputEnabled()
        val mUserProfileVisibility = dreamPreferences.isUserProfilePublic
            .asAvoPrivacySetting
        val mPremiumState = userType()
        val mIsNewUser = (!dreamPreferences.userHasOnboarded).toString()
        val artOfServiceVariant = -1
        val mAppVersion = -1
        val mUserId = uniqueUserId()
        val currentCredits = userCredits()

        // The third argument is the "<unknown>" constant, sent as a fixed placeholder.
        avoAnalytics.getPremiumViewed(
            mUserId,
            premiumSource,
            UNKNOWN,
            anonymousId.toString(),
            mAppTheme,
            mHapticFeedbackEnabled,
            distinctId.toString(),
            mMultioutputEnabled,
            mUserProfileVisibility,
            mPremiumState,
            mIsNewUser,
            mAppVersion,
            artOfServiceVariant,
            currentCredits
        )
    }

    override suspend fun premiumPurchased(
        subscriptionType: Avo.SubscriptionType,
        variantId: String
    ) {
        // The pair's first element is the anonymous ID and its second is sent as upId. It is
        // fetched again on every call, so each event carries the IDs as they are at that moment.
        val splitUserIds = fetchAnonOrNonAnonUserId()

        // Prefer the anonymous user ID recorded before the purchase was attempted.
        val anonUserId =
            intermediaryState(AnalyticsStateKey.AnonUserIdBeforePremiumPurchase) as? String
                ?: splitUserIds.first.toString()

        // offeringId is always the literal "<unknown>", and premiumSource falls back to UNKNOWN
        // when getPremiumViewed has not run on this instance.
        avoAnalytics.premiumPurchased(
            upFollowers = -1,
            offeringId = "<unknown>",
            subscriptionType = subscriptionType,
            upId = splitUserIds.second.toString(),
            variantId = variantId,
            upAnonId = anonUserId,
            upAppTheme = getAppTheme(),
            upHapticSetting = getHapticFeedbackSetting(),
            upMultiOutputEnabled = isMultiOutputEnabled(),
            upPrivacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting,
            upPremiumStatus = userType(),
            upIsOnboarding = (!dreamPreferences.userHasOnboarded).toString(),
            userId_ = uniqueUserId(),
            premiumSource = premiumSource ?: Avo.PremiumSource.UNKNOWN,
            upFollowing = -1,
            upCredits = userCredits()
        )
    }

    /**
     * Follower counts are -1 and the ids come from the pair's second (upId) and first (upAnonId)
     * elements.
     */
    override suspend fun promptHistoryClicked() {
        val splitUserIds = fetchAnonOrNonAnonUserId()
        // This event carries no credit count, unlike the other two handlers.
        avoAnalytics.promptHistoryClicked(
            upFollowers = -1,
            upId = splitUserIds.second.toString(),
            upAppTheme = getAppTheme(),
            upHapticSetting = getHapticFeedbackSetting(),
            upMultiOutputEnabled = isMultiOutputEnabled(),
            upPrivacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting,
            upPremiumStatus = userType(),
            upIsOnboarding = (!dreamPreferences.userHasOnboarded).toString(),
            userId_ = uniqueUserId(),
            upAnonId = splitUserIds.first.toString(),
            upFollowing = -1
        )
    }

    /**
     * Same user fields as promptHistoryClicked plus the paint id and the credit balance.
     */
    override suspend fun playButtonClicked(paintId: String) {
        val splitUserIds = fetchAnonOrNonAnonUserId()
        avoAnalytics.playButtonClicked(
            upFollowers = -1,
            paintId = paintId,
            upId = splitUserIds.second.toString(),
            upAppTheme = getAppTheme(),
            upHapticSetting = getHapticFeedbackSetting(),
            upMultiOutputEnabled = isMultiOutputEnabled(),
            upPrivacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting,
            upPremiumStatus = userType(),
            upIsOnboarding = (!dreamPreferences.userHasOnboarded).toString(),
            userId_ = uniqueUserId(),
            upAnonId = splitUserIds.first.toString(),
            upCredits = userCredits(),
            upFollowing = -1
        )
    }

    /**
     * Sends only the signed-in uid as upId; there is no upAnonId and no credit balance on this
     * event.
     */
    override suspend fun discordPremiumClicked() {
        val userId = fetchAnonOrNonAnonUserId()

        // Onboarding status is the negation of userHasOnboarded as text, so "true" is sent while
        // the user has not yet onboarded. Follower counts are always sent as -1.
        avoAnalytics.discordPremiumClicked(
            upId = userId.second.toString(),
            upAppTheme = getAppTheme(),
            upHapticSetting = getHapticFeedbackSetting(),
            upMultiOutputEnabled = isMultiOutputEnabled(),
            upPrivacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting,
            upPremiumStatus = userType(),
            upIsOnboarding = (dreamPreferences.userHasOnboarded.not()).toString(),
            upFollowers = -1,
            upFollowing = -1,
            userId_ = uniqueUserId(),
        )
    }

    /**
     * Reported to Avo as artworkReported; `type` holds the anonymous uid and `uid` the signed-in
     * uid.
     */
    override suspend fun reportArtworkClicked(
        artworkReportedSource: Avo.ArtworkReportedSource,
        reportReason: Avo.ReportReason,
        paintId: String,
        paintName: String,
        style: String,
        promptName: String,
    ) {
        val (type, uid) = fetchAnonOrNonAnonUserId()

        avoAnalytics.artworkReported(
            artworkReportedSource = artworkReportedSource,
            reportReason = reportReason,
            paintId = paintId,
            paintName = paintName,
            style = style,
            promptName = promptName,
            upAnonId = type.toString(),
            upId = uid.toString(),
            upAppTheme = getAppTheme(),
            upHapticSetting = getHapticFeedbackSetting(),
            upMultiOutputEnabled = isMultiOutputEnabled(),
            upPremiumStatus = userType(),
            upPrivacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting,
            upIsOnboarding = (dreamPreferences.userHasOnboarded.not()).toString(),
            userId_ = uniqueUserId(),
        )
    }

    /**
     * Sends two sets of values: artist details from feedArtworkUser and the current user's own
     * details.
     */
    override suspend fun profileViewed(
        feedArtworkUser: FeedArtworkUser,
        profileViewedSource: Avo.ProfileViewedSource,
    ) {
        val userId = fetchAnonOrNonAnonUserId()

        // Artist fields come from the viewed profile. Theme, haptics, premium and privacy fields
        // describe the current user and are read each time the event is sent. The following status
        // is always the string "-1".
        avoAnalytics.profileViewed(
            upAnonId = userId.first.toString(),
            upId = userId.second.toString(),
            artistUsername = feedArtworkUser.username,
            profileViewedSource = profileViewedSource,
            artistId = feedArtworkUser.id,
            artistPremiumStatus = feedArtworkUser.isPremium.asAvoPremiumStatus,
            artistPrivacySetting = feedArtworkUser.isPublicProfile.isArtistProfilePublic(),
            upAppTheme = getAppTheme(),
            upHapticSetting = getHapticFeedbackSetting(),
            upMultiOutputEnabled = isMultiOutputEnabled(),
            upPremiumStatus = userType(),
            upPrivacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting,
            upIsOnboarding = (dreamPreferences.userHasOnboarded.not()).toString(),
            upFollowers = -1,
            upFollowing = -1,
            followingStatus = "-1",
            userId_ = uniqueUserId(),
            upCredits = userCredits(),
        )
    }

    /**
     * wombosWomboId receives the anonymous uid and wombosDeviceId the signed-in uid, sent in those
     * positions below.
     */
    override suspend fun profileReported(
        feedArtworkUser: FeedArtworkUser,
        profileViewedSource: Avo.ProfileViewedSource,
        reportReason: ReportArtworkReasonType,
    ) {
        val (wombosWomboId, wombosDeviceId) = fetchAnonOrNonAnonUserId()
        val appTheme = getAppTheme()
        val hapticFeedbackSetting = getHapticFeedbackSetting()
        val multiOutputEnabled = isMultiOutputEnabled()
        val premiumStatus = userType()
        val userProfilePublic = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting
        // Converts the report reason type through toAvoReason before sending.
        val reason = reportReason.toAvoReason()
        val uniqueClientId = uniqueUserId()
        val userCreditsRemaining = userCredits()

        avoAnalytics.profileReported(
            uniqueClientId,
            feedArtworkUser.username,
            profileViewedSource,
            feedArtworkUser.id,
            feedArtworkUser.isPremium.asAvoPremiumStatus,
            feedArtworkUser.isPublicProfile.isArtistProfilePublic(),
            reason,
            wombosWomboId.toString(),
            appTheme,
            hapticFeedbackSetting,
            multiOutputEnabled,
            wombosDeviceId.toString(),
            userProfilePublic,
            premiumStatus,
            -1,
            -1,
            userCreditsRemaining
        )
    }

    /**
     * AdWatchedToCompletion is always sent as TRUE, so this is only meant to be called after the
     * ad finished.
     */
    override suspend fun rewardedAdWatchedToUnlockEdits(paintId: String) {
        val (wombosWomboId, wombosDeviceId) = fetchAnonOrNonAnonUserId()
        val appTheme = getAppTheme()
        val hapticFeedbackSetting = getHapticFeedbackSetting()
        val multiOutputEnabled = isMultiOutputEnabled()
        val premiumStatus = userType()
        val userProfilePublic = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting
        val uniqueClientId = uniqueUserId()
        val userCreditsRemaining = userCredits()

        avoAnalytics.rewardedAdWatchedToUnlockEdits(
            uniqueClientId,
            paintId,
            Avo.AdWatchedToCompletion.TRUE,
            wombosWomboId.toString(),
            appTheme,
            hapticFeedbackSetting,
            wombosDeviceId.toString(),
            multiOutputEnabled,
            userProfilePublic,
            premiumStatus,
            // First rewarded ad watch: the user has not finished onboarding yet
            (!dreamPreferences.userHasOnboarded).toString(),
            -1,
            -1,
            userCreditsRemaining
        )
    }

    /*
     ************* Credit Popup *************
     */



    override suspend fun watchAdsForCreditPopupShown(
        adPopupButtonOption: AdPopupButtonOption,
        useCreditPopupFeatures: Set<FeatureEntity.FeatureType>
    ) {
        // Order matters: the first element is sent as the anonymous id, the second as the
        // signed-in id.
        val userIds = fetchAnonOrNonAnonUserId()
        // upIsOnboarding is the negation of userHasOnboarded as a string, so it reads
        // "true" until onboarding completes. Both follower counts are fixed at -1 here.
        avoAnalytics.watchAdForCreditsPopup(
            upAnonId = userIds.first.toString(),
            upId = userIds.second.toString(),
            upAppTheme = getAppTheme(),
            upHapticSetting = getHapticFeedbackSetting(),
            upMultiOutputEnabled = isMultiOutputEnabled(),
            upPremiumStatus = userType(),
            upPrivacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting,
            userId_ = uniqueUserId(),
            upCredits = userCredits(),
            upIsOnboarding = dreamPreferences.userHasOnboarded.not().toString(),
            upFollowers = -1,
            upFollowing = -1,
            adPopupButtonOption = adPopupButtonOption.toAvoOption(),
            useCreditsPopupFeatures = mapFeaturesToBinary(useCreditPopupFeatures)
        )
    }

    /**
     * Mirrors watchAdsForCreditPopupShown except that the button option is already an Avo value
     * and needs no conversion.
     */
    override suspend fun useCreditsPopupShown(
        useCreditsPopupButtonOptions: Avo.UseCreditPopupButtonOptions,
        useCreditPopupFeatures: Set<FeatureEntity.FeatureType>
    ) {
        // First element becomes upAnonId and second upId, as in the other credit popup event.
        val userIds = fetchAnonOrNonAnonUserId()
        // The feature set goes through mapFeaturesToBinary rather than being sent as a list.
        // Follower counts are -1 here as well.
        avoAnalytics.useCreditsPopup(
            upAnonId = userIds.first.toString(),
            upId = userIds.second.toString(),
            upAppTheme = getAppTheme(),
            upHapticSetting = getHapticFeedbackSetting(),
            upMultiOutputEnabled = isMultiOutputEnabled(),
            upPremiumStatus = userType(),
            upPrivacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting,
            userId_ = uniqueUserId(),
            upCredits = userCredits(),
            upIsOnboarding = dreamPreferences.userHasOnboarded.not().toString(),
            upFollowers = -1,
            upFollowing = -1,
            useCreditPopupButtonOptions = useCreditsPopupButtonOptions,
            useCreditsPopupFeatures = mapFeaturesToBinary(useCreditPopupFeatures)
        )
    }


    /*
         ************* Token *************
     */


    override suspend fun tokenRequested(
        generationTime: String,
        tokenResult: Avo.TokenResult
    ) {
        // Sends the same user fields as the credit popup events along with the token result.
        val userIds = fetchAnonOrNonAnonUserId()
        // The value passed as generationTime is sent under the name tokenTime.
        avoAnalytics.tokenRequested(
            tokenTime = generationTime,
            tokenResult = tokenResult,
            upAnonId = userIds.first.toString(),
            upId = userIds.second.toString(),
            upAppTheme = getAppTheme(),
            upHapticSetting = getHapticFeedbackSetting(),
            upMultiOutputEnabled = isMultiOutputEnabled(),
            upPremiumStatus = userType(),
            upPrivacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting,
            userId_ = uniqueUserId(),
            upCredits = userCredits(),
            upIsOnboarding = dreamPreferences.userHasOnboarded.not().toString(),
            upFollowers = -1,
            upFollowing = -1
        )
    }

    /*
         ************* Events Avo does not define *************
     */

    // These go to Avo's Firebase Analytics destination as they are, named after the call.

    override suspend fun artworkDeleted(prompt: String) {
        // The prompt text is sent under the key "prompt_name".
        logEvent("artwork_deleted", mapOf("prompt_name" to prompt))
    }

    override suspend fun artworkViewed() {
        // Sent with no parameters.
        logEvent("artwork_viewed", emptyMap())
    }

    /**
     * Builds the app-open event from raw values; preSessionId may be null and is placed in the map
     * as null.
     */
    override suspend fun logAppOpenedAnalyticsEvent(
        preSessionId: String?,
        changedSession: Boolean,
        source: OpenedSource,
        signInState: SignInState
    ) {
        // Source and sign-in state are sent through their underlying values, not their enum names.
        logEvent(
            "app_opened",
            mapOf(
                "pre_session_id" to preSessionId,
                "changed_session" to changedSession,
                "source" to source.underlying,
                "sign_in_state" to signInState.underlying,
            )
        )
    }

    /**
     * Sent with no parameters.
     */
    override suspend fun paintGalleryView() {
        logEvent("paint_gallery_view", emptyMap())
    }

    /**
     * The Boolean goes into the map as is, not as text.
     */
    override suspend fun paintPromptHidden(isHidden: Boolean) {
        logEvent("paint_prompt_hidden", mapOf("is_hidden" to isHidden))
    }

    /**
     * Combines name and id into one "style" value, so name "Ink" and id 7 give "Ink-7".
     */
    override suspend fun styleSelected(style: AnalyticsParameter.ArtStyle) {
        // style_premium uses the same TRUE or FALSE mapping as other events, then its underlying
        // value.
        logEvent(
            "style_selected",
            mapOf(
                "style" to "${style.name}-${style.id}",
                "style_position" to style.position,
                "style_source" to style.styleSource.underlying,
                "style_premium" to style.isPremium.asAvoStylePremium.underlying,
            )
        )
    }

    override suspend fun suggestedPromptSelected(prompt: AnalyticsParameter.Prompt.Suggested) {
        // Sends the suggested prompt's text and its carousel position.
        logEvent("suggested_prompt_selected", mapOf("prompt_name" to prompt.prompt, "prompt_position" to prompt.position))
    }

    override suspend fun logButtonClick(buttonClick: String, params: Map<String, Any>) {
        // Map addition lets params override earlier entries, so a "button" key in params replaces
        // buttonClick.
        logEvent("button_click", mapOf("button" to buttonClick) + params)
    }

    override suspend fun logCtaClick(cta: String, params: Map<String, Any>) {
        // As with logButtonClick, a "cta" key in params takes precedence over the cta argument.
        logEvent("cta_click", mapOf("cta" to cta) + params)
    }

    /**
     * Used for every event Avo has no typed method for; it goes to the Avo client's
     * firebaseAnalytics logger with the name and map unchanged.
     */
    private fun logEvent(name: String, params: Map<String, Any?>) {
        avoAnalytics.firebaseAnalytics.logEvent(name, params)
    }

    /**
     * Encodes the feature set as weights summed into one number; a Set cannot hold a feature
     * twice, so each weight counts at most once.
     */
    private fun mapFeaturesToBinary(features: Set<FeatureEntity.FeatureType>): String {
        // Each feature adds its weight; the sum is written as a zero-padded 10-digit binary string
        val bits = features.sumOf {
            when (it) {
                // ART_STYLE adds 2 and ASPECT_RATIO adds 1, so both together give 3.
                FeatureEntity.FeatureType.ART_STYLE -> 2
                FeatureEntity.FeatureType.ASPECT_RATIO -> 1
            }
        }

        // 3 becomes "11", padded to ten characters and zero-filled to "0000000011"; an empty set
        // sums to 0 and gives "0000000000".
        return "%10s".format(Integer.toBinaryString(bits)).replace(' ', '0')
    }


    /**
     * Returns at most one non-null id: the uid in the first slot for an anonymous user, in the
     * second slot for a signed-in user, and nothing with no current user.
     */
    private suspend fun fetchAnonOrNonAnonUserId(): Pair<String?, String?> {
        val authUserId = authProvider.fetchCurrentUser()
        return if (authUserId == null) {
            // Leaves the function early with both ids null when the auth provider has no user.
            return null to null
        } else if (authUserId.isAnonymous) {
            // Anonymous sessions put their uid first, leaving the signed-in slot null.
            authUserId.uid to null
        } else null to authUserId.uid
    }

    /**
     * Returns the prompt text, its position and its status, in that order, for every prompt
     * variant and for null.
     */
    private fun extractPromptInfo(prompt: AnalyticsParameter.Prompt?): Triple<String, String, Avo.PromptStatus> {
        val text: String
        val position: String
        val status: Avo.PromptStatus

        // Covers both prompt variants and null with no else branch, so adding a Prompt subtype
        // will force a new branch here.
        when (prompt) {
            is AnalyticsParameter.Prompt.Entered -> {
                text = prompt.prompt
                // Typed prompts have no carousel position, so "<custom>" takes its place.
                position = "<custom>"
                status = Avo.PromptStatus.CUSTOM
            }

            is AnalyticsParameter.Prompt.Suggested -> {
                text = prompt.prompt
                // Suggested prompts report their numeric position as text, e.g. 2 becomes "2".
                position = prompt.position.toString()
                status = Avo.PromptStatus.SUGGESTED
            }

            // A creation started without a prompt parameter: no text, as buyPrintClicked sends it.
            null -> {
                text = ""
                position = "<none>"
                status = Avo.PromptStatus.UNAVAILABLE
            }
        }

        return Triple(text, position, status)
    }

    /**
     * Stores any value, replacing a previous one for the same key; premiumPurchased reads
     * AnonUserIdBeforePremiumPurchase back from here.
     */
    override fun storeIntermediaryState(key: AnalyticsStateKey, value: Any) {
        tempStorage[key.key] = value
    }

    override fun intermediaryState(key: AnalyticsStateKey): Any? {
        // Returns null for a key that was never stored.
        return tempStorage.getOrDefault(key.key, null)
    }


    /**
     * Maps the membership to a premium status; only a Premium membership is reported as anything
     * other than FREE.
     */
    private suspend fun userType(): Avo.UpPremiumStatus {
        // firstOrNull suspends until the membership flow emits or completes; a completed empty
        // flow falls to the null branch.
        return when (val status = womboMembershipRepository.membershipFlow.firstOrNull()) {
            is Membership.Premium -> {
                // Trial members of Premium are reported as TRIAL, other premium members as
                // PREMIUM.
                if (status.isTrialUser) {
                    Avo.UpPremiumStatus.TRIAL
                } else {
                    Avo.UpPremiumStatus.PREMIUM
                }
            }

            is Membership.UnAuthenticated -> {
                Avo.UpPremiumStatus.FREE
            }

            // No membership value, like unauthenticated, free and unknown memberships, counts as
            // FREE.
            null -> {
                Avo.UpPremiumStatus.FREE
            }

            is Membership.Free -> {
                Avo.UpPremiumStatus.FREE
            }

            Membership.Unknown -> {
                Avo.UpPremiumStatus.FREE
            }
        }
    }

    /**
     * Used by the paint events to send the variation flag as TRUE or FALSE.
     */
    private fun Boolean.asAvoVariation(): Avo.AsVariation {
        return if (this) {
            Avo.AsVariation.TRUE
        } else {
            Avo.AsVariation.FALSE
        }
    }

    /**
     * A public profile is sent as PUBLIC and a private one as PRIVATE.
     */
    private val Boolean.asAvoPrivacySetting: Avo.UpPrivacySetting
        get() = if (this) Avo.UpPrivacySetting.PUBLIC else Avo.UpPrivacySetting.PRIVATE

    private val Boolean.asAvoEditWithText: Avo.EditedWithText
        get() = if (this) Avo.EditedWithText.TRUE else Avo.EditedWithText.FALSE

    private val Boolean.asAvoEditWithMask: Avo.EditedWithMask
        get() = if (this) Avo.EditedWithMask.TRUE else Avo.EditedWithMask.FALSE

    private val Boolean.asUploadImageToEdit: Avo.UploadImageToEdit
        get() = if (this) Avo.UploadImageToEdit.TRUE else Avo.UploadImageToEdit.FALSE

    /**
     * Used for the artist, not the current user: a premium artist is PREMIUM, otherwise FREE.
     */
    private val Boolean.asAvoPremiumStatus: Avo.ArtistPremiumStatus
        get() = if (this) Avo.ArtistPremiumStatus.PREMIUM else Avo.ArtistPremiumStatus.FREE

    private val Boolean.asAvoStylePremium: Avo.StylePremium
        get() = if (this) Avo.StylePremium.TRUE else Avo.StylePremium.FALSE

    private val Boolean.asAvoAllowedOnFeed: Avo.AllowOnFeed
        get() = if (this) Avo.AllowOnFeed.ALLOWED else Avo.AllowOnFeed.NOT_ALLOWED

    /**
     * Maps the artist's public-profile flag for the profile events, PUBLIC when true.
     */
    private fun Boolean.isArtistProfilePublic(): Avo.ArtistPrivacySetting =
        if (this) Avo.ArtistPrivacySetting.PUBLIC else Avo.ArtistPrivacySetting.PRIVATE

    /**
     * Only DARK_MODE maps to the dark theme; every other color mode is reported as LIGHT_MODE.
     */
    private fun DreamColorMode.toDreamAppTheme(): Avo.UpAppTheme {
        return if (DreamColorMode.DARK_MODE == this) {
            Avo.UpAppTheme.DARK_MODE
        } else {
            Avo.UpAppTheme.LIGHT_MODE
        }
    }

    /**
     * Reads the haptic preference each call, ON when enabled.
     */
    private fun getHapticFeedbackSetting(): Avo.UpHapticSetting {
        return if (dreamPreferences.isHapticFeedbackEnabled) {
            Avo.UpHapticSetting.ON
        } else {
            Avo.UpHapticSetting.OFF
        }
    }

    /**
     * Reads the color mode preference each time, so a theme change shows up on the next event.
     */
    private fun getAppTheme(): Avo.UpAppTheme {
        return dreamPreferences.dreamColorMode.toDreamAppTheme()
    }

    /**
     * Derives the single id sent as the event's user id from the same pair the events read.
     */
    private suspend fun uniqueUserId(): String {
        val (anon, nonAnon) = fetchAnonOrNonAnonUserId()

        // A signed-in uid wins; otherwise the anonymous uid's text, or "null" when there is no
        // user.
        return nonAnon ?: anon.toString()
    }

    private fun isMultiOutputEnabled(): Avo.UpMultiOutputEnabled {
        // Reads the membership flow's current value without suspending; a non-premium member
        // always reports NO, whatever the preference says.
        if (!womboMembershipRepository.membershipFlow.value.isPremiumMember) {
            return Avo.UpMultiOutputEnabled.NO
        }

        // Only premium members with the multi-output preference on report YES.
        return if (dreamPreferences.isMultiOutputEnabled) {
            Avo.UpMultiOutputEnabled.YES
        } else {
            Avo.UpMultiOutputEnabled.NO
        }
    }

    /**
     * firstOrNull suspends until the credits flow emits or completes and uses the available count
     * of that first value.
     */
    private suspend fun userCredits(): Int {
        // Falls back to a large placeholder count when no credits are loaded
        return observeUserCredits.flow.firstOrNull()?.available ?: 9_999_999
    }

    /**
     * Holds the fixed placeholder values sent in place of data the events do not track.
     */
    private companion object {
        // Placeholder for event values that are not tracked
        private const val UNASSIGNED_EVENT_VALUE = -1
        /**
         * Sent by buyPrintClicked when the style id is blank.
         */
        private const val SOURCE_UNAVAILABLE = "<unavailable>"
        /**
         * Sent by getPremiumViewed as a fixed value in its third argument.
         */
        private const val UNKNOWN = "<unknown>"
    }

    // Gathers the user, prompt, style, input image and setting values and reports the finished paint to Avo.
    override suspend fun paintCompleted(
        generationTime: String,
        generateAgain: Avo.GenerateAgain,
        paintId: String,
        parentPaintId: String,
        inputImageAnalyticsState: InputImageAnalyticsState?,
        prompt: AnalyticsParameter.Prompt?,
        style: AnalyticsParameter.ArtStyle?,
        adShown: Avo.AdShown,
        asVariation: Boolean,
        didEditWithText: Boolean,
        adType: Avo.AdType?,
        instructPromptName: String,
        editedWithMask: Boolean,
        uploadImageToEdit: Boolean,
        aspectRatio: Avo.AspectRatio,
        creditsUsed: Int,
    ) {
        // anonUserId receives the anonymous uid and userId the signed-in uid, each sent as text
        // further down.
        val (anonUserId, userId) = fetchAnonOrNonAnonUserId()
        // Destructures extractPromptInfo's text, position and status into instructPrompt,
        // promptText and promptStatus, in that order.
        val (instructPrompt, promptText, promptStatus) = extractPromptInfo(prompt)
        val inputImageType = extractInputImageType(inputImageAnalyticsState)
        val (inputCenterPercent, inputInfluence) = extractInputImagePositionAndInfluence(
            inputImageAnalyticsState
        )

        // With no style both parts print as null, giving "null-null", and the position below
        // becomes "null".
        val styleName = "${style?.name}-${style?.id}"
        val stylesCarouselPosition = style?.position.toString()
        // A missing style is reported with source UNKNOWN and, below, as not premium.
        val styleSource = style?.styleSource ?: Avo.StyleSource.UNKNOWN
        val appTheme = getAppTheme()
        val hapticFeedbackSetting = getHapticFeedbackSetting()
        val premiumStatus = userType()
        // True only when a style is given and it is premium; null counts as FALSE.
        val stylePremium = if (style?.isPremium == true) Avo.StylePremium.TRUE else Avo.StylePremium.FALSE
        val multiOutputEnabled = isMultiOutputEnabled()
        val avoVariation = asVariation.asAvoVariation()
        val privacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting
        val editWithText = didEditWithText.asAvoEditWithText
        val editWithMask = editedWithMask.asAvoEditWithMask
        val editWithUploadedImage = uploadImageToEdit.asUploadImageToEdit
        val uniqueId = uniqueUserId()
        val isNewUser = (!dreamPreferences.userHasOnboarded).toString()
        // Every value is computed before the call, so the suspending lookups run one after another
        // ahead of sending.
        val credits = userCredits()

        // Arguments are positional; creditsUsed from the caller follows the current credit balance
        // at the end.
        avoAnalytics.paintCompleted(
            uniqueId,
            generationTime,
            generateAgain,
            paintId,
            instructPrompt,
            promptText,
            promptStatus,
            styleName,
            stylesCarouselPosition,
            inputImageType,
            inputCenterPercent,
            inputInfluence,
            styleSource,
            stylePremium,
            adShown,
            parentPaintId,
            avoVariation,
            editWithText,
            instructPromptName,
            adType,
            editWithMask,
            editWithUploadedImage,
            aspectRatio,
            anonUserId.toString(),
            appTheme,
            hapticFeedbackSetting,
            multiOutputEnabled,
            userId.toString(),
            privacySetting,
            premiumStatus,
            isNewUser,
            -1,
            -1,
            credits,
            creditsUsed
        )
    }

    // Reports a finished painting to Avo analytics: gathers the prompt, style, input image,
    // user and credit details, then sends them.
    override suspend fun paintFinalized(
        generateAgain: Avo.GenerateAgain,
        paintId: String,
        inputImageAnalyticsState: InputImageAnalyticsState?,
        prompt: AnalyticsParameter.Prompt?,
        style: AnalyticsParameter.ArtStyle?,
        numberOfOutputsAvailable: Int,
        numberOfOutputsLoaded: Int,
        asVariation: Boolean,
        variationSource: Avo.VariationsSource?,
        didEditWithText: Boolean,
        instructPromptName: String?,
        editedWithMask: Boolean,
        uploadImageToEdit: Boolean,
        aspectRatio: Avo.AspectRatio?,
        layoutChoice: Avo.LayoutChoice
    ) {
        // userEmail receives the anonymous uid and userId the signed-in uid; neither holds an
        // email address.
        val (userEmail, userId) = fetchAnonOrNonAnonUserId()
        // prompts gets the prompt text, promptID its position and promptStatus its status.
        val (prompts, promptID, promptStatus) = extractPromptInfo(prompt)
        val inputImageType = extractInputImageType(inputImageAnalyticsState)
        val (inputImagePositionPublic, inputImageInfluencePercent) = extractInputImagePositionAndInfluence(
            inputImageAnalyticsState
        )
        // A null id becomes the text "null" here.
        val userEmailText = userEmail.toString()
        val userIdText = userId.toString()
        val styleNameAndId = "${style?.name}-${style?.id}"
        val stylePosition = style?.position.toString()
        val artStyleSource = style?.styleSource ?: Avo.StyleSource.UNKNOWN
        val theme = getAppTheme()
        val hapticSetting = getHapticFeedbackSetting()
        val premiumStatus = userType()
        val artStylePremium = if (style?.isPremium == true) Avo.StylePremium.TRUE else Avo.StylePremium.FALSE
        val multiOutputEnabled = isMultiOutputEnabled()
        // Both output counts are sent as text, so 4 available and 2 loaded become "4" and "2".
        val outputsAvailable = numberOfOutputsAvailable.toString()
        val outputsLoaded = numberOfOutputsLoaded.toString()
        val variation = asVariation.asAvoVariation()
        val privacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting
        val editWithText = didEditWithText.asAvoEditWithText
        val editWithMask = editedWithMask.asAvoEditWithMask
        val uploadImageToEditStatus = uploadImageToEdit.asUploadImageToEdit
        val uniqueId = uniqueUserId()
        val isOnboarding = (!dreamPreferences.userHasOnboarded).toString()
        val numberOfCredits = userCredits()

        // Arguments are positional and include variationSource, instructPromptName and aspectRatio
        // as passed, which may be null.
        avoAnalytics.paintFinalized(
            uniqueId, generateAgain, paintId, prompts, promptStatus, promptID, styleNameAndId, stylePosition,
            inputImageType, inputImagePositionPublic, inputImageInfluencePercent, artStyleSource, artStylePremium,
            outputsAvailable, outputsLoaded, variation, variationSource, editWithText, instructPromptName,
            editWithMask, uploadImageToEditStatus, aspectRatio, userEmailText, theme, hapticSetting,
            multiOutputEnabled, userIdText, privacySetting, premiumStatus, layoutChoice, isOnboarding,
            -1, -1, numberOfCredits
        )
    }

    /**
     * Unlike most events, the ids and instructPromptName go to Avo without toString, so a missing
     * id stays null instead of becoming "null".
     */
    override suspend fun paintPublished(
        paintId: String,
        paintName: String,
        inputImageAnalyticsState: InputImageAnalyticsState?,
        prompt: AnalyticsParameter.Prompt?,
        style: AnalyticsParameter.ArtStyle?,
        asVariation: Boolean,
        didEditWithText: Boolean,
        instructPromptName: String?,
        editedWithMask: Boolean,
        uploadImageToEdit: Boolean,
        aspectRatio: Avo.AspectRatio,
        allowedOnFeed: Boolean,
    ) {
        // Only the prompt text is used; position and status are discarded.
        val (promptName, _, _) = extractPromptInfo(prompt)
        // Input image type and position use the same helpers as the other paint events.
        val inputImageType = extractInputImageType(inputImageAnalyticsState)
        val (inputImagePosition, inputInfluence) = extractInputImagePositionAndInfluence(
            inputImageAnalyticsState,
        )
        // The first value goes to upAnonId and the second to upId, so the event carries both ids;
        // swapping them would misattribute the author.
        val (userId, anonUserId) = fetchAnonOrNonAnonUserId()
        // A null style is reported as "<unknown>" and as not premium. The source is always
        // OUTPUT_SCREEN whatever the caller, and upIsOnboarding is the string "true" until the
        // user has onboarded.
        avoAnalytics.paintPublished(
            promptName = promptName,
            upId = anonUserId,
            paintName = paintName,
            style = style?.name ?: "<unknown>",
            paintId = paintId,
            influenceLevel = inputInfluence,
            inputImagePosition = inputImagePosition,
            inputImageType = inputImageType,
            paintPublishedSource = Avo.PaintPublishedSource.OUTPUT_SCREEN,
            stylePremium = if (style?.isPremium == true) Avo.StylePremium.TRUE else Avo.StylePremium.FALSE,
            asVariation = if (asVariation) Avo.AsVariation.TRUE else Avo.AsVariation.FALSE,
            upAppTheme = getAppTheme(),
            upHapticSetting = getHapticFeedbackSetting(),
            upPremiumStatus = userType(),
            upMultiOutputEnabled = isMultiOutputEnabled(),
            upAnonId = userId,
            upPrivacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting,
            editedWithText = didEditWithText.asAvoEditWithText,
            instructPromptName = instructPromptName,
            editedWithMask = editedWithMask.asAvoEditWithMask,
            uploadImageToEdit = uploadImageToEdit.asUploadImageToEdit,
            userId_ = uniqueUserId(),
            aspectRatio = aspectRatio,
            allowOnFeed = allowedOnFeed.asAvoAllowedOnFeed,
            upIsOnboarding = (!dreamPreferences.userHasOnboarded).toString(),
            // These two counts are not known here and are always reported as -1
            upFollowers = -1,
            upFollowing = -1,
            upCredits = userCredits(),
        )
    }

    /**
     * Passes several caller values through unchanged, including nullable rowNumber, style,
     * styleSource, instructPromptName and aspectRatio.
     */
    override suspend fun paintSaved(
        downloadType: Avo.DownloadType,
        paintId: String,
        paintName: String,
        inputImageAnalyticsState: InputImageAnalyticsState?,
        rowNumber: String?,
        creatorId: String,
        asVariation: Boolean?,
        numberOfLikes: Long,
        style: String?,
        styleSource: Avo.StyleSource?,
        stylePremium: Boolean,
        paintSource: Avo.PaintSource,
        didEditWithText: Boolean,
        instructPromptName: String?,
        editedWithMask: Boolean,
        uploadImageToEdit: Boolean,
        aspectRatio: Avo.AspectRatio?,
    ) {
        // sessionUserId receives the anonymous uid and anonUserId the signed-in uid, sent in those
        // positions below.
        val (sessionUserId, anonUserId) = fetchAnonOrNonAnonUserId()

        // row holds the input image's position string, not the caller's rowNumber, which is sent
        // separately.
        val (row, influenceLevel) = extractInputImagePositionAndInfluence(inputImageAnalyticsState)
        val inputImageType = extractInputImageType(inputImageAnalyticsState)
        val appTheme = getAppTheme()
        val hapticSetting = getHapticFeedbackSetting()
        val premiumStatus = userType()
        val multiOutputEnabled = isMultiOutputEnabled()
        // A null variation flag is reported as UNKNOWN instead of TRUE or FALSE.
        val variation = asVariation?.asAvoVariation() ?: Avo.AsVariation.UNKNOWN
        val privacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting
        val likes = numberOfLikes.toString()
        val avoStylePremium = stylePremium.asAvoStylePremium
        val editWithText = didEditWithText.asAvoEditWithText
        val editWithMask = editedWithMask.asAvoEditWithMask
        val avoUploadImageToEdit = uploadImageToEdit.asUploadImageToEdit
        val uniqueId = uniqueUserId()
        val notOnboarded = dreamPreferences.userHasOnboarded.not().toString()
        val credits = userCredits()

        // Arguments are positional; influenceLevel is passed before the position string and both
        // before inputImageType.
        avoAnalytics.paintSaved(
            uniqueId,
            downloadType,
            paintId,
            paintName,
            paintSource,
            influenceLevel,
            row,
            inputImageType,
            rowNumber,
            variation,
            likes,
            style,
            styleSource,
            avoStylePremium,
            creatorId,
            editWithText,
            instructPromptName,
            editWithMask,
            avoUploadImageToEdit,
            aspectRatio,
            sessionUserId.toString(),
            appTheme,
            hapticSetting,
            multiOutputEnabled,
            anonUserId.toString(),
            privacySetting,
            premiumStatus,
            notOnboarded,
            -1,
            -1,
            credits,
        )
    }

    /**
     * actualUserId receives the anonymous uid and otherUserId the signed-in uid; this event has
     * non-null style and aspect ratio.
     */
    override suspend fun paintShared(
        paintId: String,
        paintName: String,
        shareSource: String,
        inputImageAnalyticsState: InputImageAnalyticsState?,
        rowNumber: String,
        creatorId: String,
        asVariation: Boolean?,
        numberOfLikes: Long,
        style: String,
        styleSource: Avo.StyleSource,
        stylePremium: Boolean,
        paintSource: Avo.PaintSource,
        didEditWithText: Boolean,
        instructPromptName: String,
        editedWithMask: Boolean,
        uploadImageToEdit: Boolean,
        aspectRatio: Avo.AspectRatio,
    ) {
        // Ids are read first, and every other value is read inline during the call below.
        val (actualUserId, otherUserId) = fetchAnonOrNonAnonUserId()
        val (inputImageNumber, inputImageInfluence) = extractInputImagePositionAndInfluence(
            inputImageAnalyticsState
        )
        val inputImageType = extractInputImageType(inputImageAnalyticsState)

        // The variation argument uses the same null-to-UNKNOWN mapping as paintSaved, written out
        // inline.
        avoAnalytics.paintShared(
            uniqueUserId(),
            paintId,
            paintName,
            shareSource,
            paintSource,
            inputImageInfluence,
            inputImageNumber,
            inputImageType,
            rowNumber,
            if (asVariation == null) {
                Avo.AsVariation.UNKNOWN
            } else {
                if (asVariation) {
                    Avo.AsVariation.TRUE
                } else {
                    Avo.AsVariation.FALSE
                }
            },
            numberOfLikes.toString(),
            style,
            styleSource,
            stylePremium.asAvoStylePremium,
            creatorId,
            didEditWithText.asAvoEditWithText,
            instructPromptName,
            editedWithMask.asAvoEditWithMask,
            uploadImageToEdit.asUploadImageToEdit,
            aspectRatio,
            actualUserId.toString(),
            getAppTheme(),
            getHapticFeedbackSetting(),
            isMultiOutputEnabled(),
            otherUserId.toString(),
            dreamPreferences.isUserProfilePublic.asAvoPrivacySetting,
            userType(),
            (!dreamPreferences.userHasOnboarded).toString(),
            -1,
            -1,
            userCredits(),
        )
    }

    /**
     * Reports a creation starting, with the credits it will use passed through as creditsUsed.
     */
    override suspend fun paintStarted(
        generateAgain: Boolean,
        inputImageAnalyticsState: InputImageAnalyticsState?,
        prompt: AnalyticsParameter.Prompt?,
        style: AnalyticsParameter.ArtStyle?,
        asVariation: Boolean,
        didEditWithText: Boolean,
        instructPromptName: String?,
        editedWithMask: Boolean,
        uploadImageToEdit: Boolean,
        aspectRatio: Avo.AspectRatio?,
        creditsUsed: Int
    ) {

        // The type comes from the selection kind; no input image gives NONE.
        val inputImageType: Avo.InputImageType = extractInputImageType(inputImageAnalyticsState)

        val (inputImagePosition, inputImageInfluence) = extractInputImagePositionAndInfluence(inputImageAnalyticsState)

        // userId receives the anonymous uid and anonUserId the signed-in uid, passed in those
        // positions below.
        val (userId, anonUserId) = fetchAnonOrNonAnonUserId()

        // promptId is the prompt's position text, such as "<custom>" for a typed prompt.
        val (promptName: String, promptId: String, promptStatus: Avo.PromptStatus) = extractPromptInfo(prompt)

        // true maps to TRUE_GENERATE_ALL_AGAIN and false to FALSE.
        var generateAgainStatus = if (generateAgain) {
            Avo.GenerateAgain.TRUE_GENERATE_ALL_AGAIN
        } else {
            Avo.GenerateAgain.FALSE
        }

        // Without a style both values are still reported, as "null-null" and "null"
        val styleD = "${style?.name}-${style?.id}"
        // A missing style gives the text "null" here, just as in paintCompleted.
        val stylePosition = style?.position.toString()
        val styleSource = style?.styleSource ?: Avo.StyleSource.UNKNOWN

        val appTheme = getAppTheme()
        val isHapticFeedBackEnabled = getHapticFeedbackSetting()
        val userType = userType()
        val isStylePremium = if (style?.isPremium == true) {
            Avo.StylePremium.TRUE
        } else {
            Avo.StylePremium.FALSE
        }
        val isMultiOutputEnabled = isMultiOutputEnabled()
        // This local shadows the Boolean parameter, so asVariation below is the Avo value; the
        // same happens to uploadImageToEdit.
        val asVariation = asVariation.asAvoVariation()
        val privacyStatus = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting
        val editWithText = didEditWithText.asAvoEditWithText
        val editWithMask = editedWithMask.asAvoEditWithMask
        val uploadImageToEdit = uploadImageToEdit.asUploadImageToEdit
        val userHasOnboarded = dreamPreferences.userHasOnboarded.not().toString()
        // Used twice in the call below for the two fixed -1 values.
        val outPut = -1
        val userId2 = uniqueUserId()
        val userCredits = userCredits()

        // Arguments are positional; the current balance comes before creditsUsed at the end.
        avoAnalytics.paintStarted(
            userId2,
            generateAgainStatus,
            promptName,
            promptId,
            promptStatus,
            styleD,
            stylePosition,
            inputImageType,
            inputImageInfluence,
            inputImagePosition,
            styleSource,
            isStylePremium,
            asVariation,
            editWithText,
            instructPromptName,
            editWithMask,
            uploadImageToEdit,
            aspectRatio,
            userId.toString(),
            appTheme,
            isHapticFeedBackEnabled,
            isMultiOutputEnabled,
            anonUserId.toString(),
            privacyStatus,
            userType,
            userHasOnboarded,
            outPut,
            outPut,
            userCredits,
            creditsUsed
        )
    }

    private fun extractInputImagePositionAndInfluence(inputImageAnalyticsState: InputImageAnalyticsState?): Pair<String, Avo.InfluenceLevel> {
        return if (inputImageAnalyticsState == null) {
            "<none>" to Avo.InfluenceLevel.NONE
        } else {
            // The id comes from a different field for each selection kind; a published artwork
            // uses its task id.
            val mediaId = when (inputImageAnalyticsState.inputImageType) {
                is InputImageSelection.Featured -> inputImageAnalyticsState.inputImageType.mediaStoreId
                is InputImageSelection.Suggested -> inputImageAnalyticsState.inputImageType.suggestedImage.mediaId
                is InputImageSelection.UserChosen -> inputImageAnalyticsState.inputImageType.inputImage.mediaId
                is InputImageSelection.PublishedArtwork -> inputImageAnalyticsState.inputImageType.taskId
                is InputImageSelection.UseAsInput -> inputImageAnalyticsState.inputImageType.inputImage.mediaId
            }

            // A null influence maps to NONE, and weak, normal and strong map to LOW, MEDIUM and
            // HIGH.
            val influenceValue = when (inputImageAnalyticsState.inputImageType.imageInfluence) {
                null -> Avo.InfluenceLevel.NONE
                InputImageInfluence.WEAK -> Avo.InfluenceLevel.LOW
                InputImageInfluence.NORMAL -> Avo.InfluenceLevel.MEDIUM
                InputImageInfluence.STRONG -> Avo.InfluenceLevel.HIGH
            }

            // Joins id, selection source and position with dashes, so media id 17 at position 2
            // gives "17-", the source, then "-2".
            return "$mediaId-${inputImageAnalyticsState.inputImageSelectionSource}-${inputImageAnalyticsState.position}" to influenceValue
        }
    }

    /**
     * Featured and suggested images both count as SUGGESTED, user-chosen as UPLOADED and published
     * artwork as a template input.
     */
    private fun extractInputImageType(inputImageAnalyticsState: InputImageAnalyticsState?): Avo.InputImageType {
        return when (inputImageAnalyticsState?.inputImageType) {
            is InputImageSelection.Featured -> Avo.InputImageType.SUGGESTED
            is InputImageSelection.Suggested -> Avo.InputImageType.SUGGESTED
            is InputImageSelection.UserChosen -> Avo.InputImageType.UPLOADED
            is InputImageSelection.PublishedArtwork -> Avo.InputImageType.USE_AS_TEMPLATE_INPUT_IMAGE
            is InputImageSelection.UseAsInput -> Avo.InputImageType.NONE
            // Both UseAsInput and no input image report NONE, though UseAsInput still gets a
            // position string from extractInputImagePositionAndInfluence.
            null -> Avo.InputImageType.NONE
        }
    }
}
