/*
 * Declares the analytics events the screens report, each as a method whose parameters are the
 * event's properties, with most choices typed as Avo enums so callers pick from fixed sets.
 * Creation events take the style, prompt and input-image state that AnalyticsState.ArtCreation
 * bundles. Callers can keep that state between events with storeIntermediaryState and read it back
 * with intermediaryState. MainScreenContent receives one implementation and hands it to its
 * destinations.
 */
package com.selrenix.wombodream.analytics

import com.selrenix.wombodream.composables.screens.FeedArtworkUser
import com.selrenix.wombodream.composables.screens.OpenedSource
import com.selrenix.wombodream.composables.screens.SignInState
import com.selrenix.wombodream.composables.views.ReportArtworkReasonType
import com.selrenix.wombodream.datasource.credits.FeatureEntity
import sh.avo.Avo

/**
 * The app's analytics events. Every event but the intermediary-state pair is suspending: it reads
 * the current user and settings before it is sent.
 */
interface AppAnalytics {

    suspend fun authenticationScreenLoaded(authenticationSource: Avo.AuthenticationScreenSource)

    suspend fun signInComplete(signInMethod: Avo.SignInMethod)

    suspend fun signUpComplete(signUpMethod: Avo.SignUpMethod)

    suspend fun createPlusSelected()

    suspend fun homePageLoaded()

    suspend fun userLogout()

    suspend fun uploadProfilePhoto(uploadPhotoSource: Avo.UploadPhotoSource)

    suspend fun onboardingStarted()

    suspend fun onboardingComplete()

    /**
     * The row number is passed both here and inside analyticsArtistContent, which also carries the
     * artist, like count and view source.
     */
    suspend fun paintViewed(
        paintName: String,
        paintId: String,
        rowNumber: String,
        analyticsArtistContent: AnalyticsArtistContent
    )

    /**
     * Source, row and like-or-unlike action come in analyticsPaintLikedInfo, whose rowNumber is an
     * Int, unlike the String rows of paintViewed.
     */
    suspend fun paintLiked(
        paintId: String,
        paintName: String,
        artistId: String,
        stylePremium: Boolean,
        style: String,
        artistUsername: String,
        isArtistPremium: Boolean,
        analyticsPaintLikedInfo: AnalyticsPaintLikedInfo,
    )

    suspend fun paintDelete(deleteType: Avo.DeleteType, numberOfLikes: Long)

    suspend fun zoomIntoImage(zoomIntoImageType: Avo.ZoomIntoImageType)

    suspend fun makeVariationsClicked()

    suspend fun socialsClicked(socialPlatform: Avo.SocialPlatform)

    /**
     * Here stylePremium is the Avo.StylePremium enum, not a Boolean as in paintLiked and
     * paintSaved, and prompt may be null.
     */
    suspend fun buyPrintClicked(
        paintId: String,
        paintName: String,
        styleName: String,
        styleId: String,
        prompt: AnalyticsParameter.Prompt?,
        stylePremium: Avo.StylePremium,
        numberOfLikes: Long
    )

    suspend fun getPremiumViewed(premiumSource: Avo.PremiumSource)

    suspend fun premiumPurchased(subscriptionType: Avo.SubscriptionType, variantId: String)

    suspend fun promptHistoryClicked()

    suspend fun playButtonClicked(paintId: String)

    suspend fun discordPremiumClicked()

    suspend fun reportArtworkClicked(
        artworkReportedSource: Avo.ArtworkReportedSource,
        reportReason: Avo.ReportReason,
        paintId: String,
        paintName: String,
        style: String,
        promptName: String,
    )

    suspend fun profileViewed(
        feedArtworkUser: FeedArtworkUser,
        profileViewedSource: Avo.ProfileViewedSource,
    )

    /**
     * Takes the same user and view source as profileViewed, plus the app's own
     * ReportArtworkReasonType rather than the Avo reason that reportArtworkClicked takes.
     */
    suspend fun profileReported(
        feedArtworkUser: FeedArtworkUser,
        profileViewedSource: Avo.ProfileViewedSource,
        reportReason: ReportArtworkReasonType,
    )

    suspend fun rewardedAdWatchedToUnlockEdits(paintId: String)

    /**
     * Takes the app's AdPopupButtonOption, which maps to the Avo value through toAvoOption, while
     * useCreditsPopupShown takes the Avo type directly; features come as a Set, so each type
     * appears at most once.
     */
    suspend fun watchAdsForCreditPopupShown(
        adPopupButtonOption: AdPopupButtonOption,
        useCreditPopupFeatures: Set<FeatureEntity.FeatureType>
    )

    suspend fun useCreditsPopupShown(
        useCreditsPopupButtonOptions: Avo.UseCreditPopupButtonOptions,
        useCreditPopupFeatures: Set<FeatureEntity.FeatureType>
    )

    suspend fun tokenRequested(generationTime: String, tokenResult: Avo.TokenResult)

    suspend fun artworkDeleted(prompt: String)

    suspend fun artworkViewed()

    /**
     * preSessionId may be null; source and signInState are the app's own types from the screens
     * package rather than Avo enums.
     */
    suspend fun logAppOpenedAnalyticsEvent(
        preSessionId: String?,
        changedSession: Boolean,
        source: OpenedSource,
        signInState: SignInState
    )

    suspend fun paintGalleryView()

    suspend fun paintPromptHidden(isHidden: Boolean)

    suspend fun styleSelected(style: AnalyticsParameter.ArtStyle)

    suspend fun suggestedPromptSelected(prompt: AnalyticsParameter.Prompt.Suggested)

    /**
     * Parameters are an untyped map, so keys and value types go unchecked at compile time, unlike
     * the typed events above.
     */
    suspend fun logButtonClick(buttonClick: String, params: Map<String, Any>)

    suspend fun logCtaClick(cta: String, params: Map<String, Any>)

    /**
     * Keeps a value for a later event; storing under a key again replaces it.
     */
    fun storeIntermediaryState(key: AnalyticsStateKey, value: Any)

    /**
     * The value last stored under key, or null.
     */
    fun intermediaryState(key: AnalyticsStateKey): Any?

    companion object {
        // Constants in the interface's companion, reachable as AppAnalytics.BUTTON_SAVE and the
        // like without an instance.
        const val BUTTON_ART_STYLE = "art_style"
        const val BUTTON_ART_SHOW_PROMPT = "art_show_prompt"
        const val BUTTON_SAVE = "save"
        const val BUTTON_KNOWN_PROMPT = "known_prompt"
    }

    /**
     * generationTime is a String, as in tokenRequested; adType may be null, while adShown is
     * required.
     */
    suspend fun paintCompleted(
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
    )

    /**
     * Reports numberOfOutputsAvailable and numberOfOutputsLoaded as separate counts;
     * variationSource, instructPromptName and aspectRatio may be null here, though paintCompleted
     * requires the last two.
     */
    suspend fun paintFinalized(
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
    )

    /**
     * Defaults sit on the interface, so a caller outside any edit flow passes only the paint, its
     * creation inputs and allowedOnFeed. Kotlin forbids overriding functions to redeclare
     * defaults, so every implementation gets these same ones.
     */
    suspend fun paintPublished(
        paintId: String,
        paintName: String,
        inputImageAnalyticsState: InputImageAnalyticsState?,
        prompt: AnalyticsParameter.Prompt?,
        style: AnalyticsParameter.ArtStyle?,
        asVariation: Boolean = false,
        didEditWithText: Boolean = false,
        instructPromptName: String? = null,
        editedWithMask: Boolean = false,
        uploadImageToEdit: Boolean = false,
        aspectRatio: Avo.AspectRatio = Avo.AspectRatio.OLD_VERTICAL_RATIO,
        allowedOnFeed: Boolean,
    )

    /**
     * Optional fields here default to null or false, so an implementation can receive null for
     * style, styleSource, asVariation and aspectRatio.
     */
    suspend fun paintSaved(
        downloadType: Avo.DownloadType,
        paintId: String,
        paintName: String,
        inputImageAnalyticsState: InputImageAnalyticsState?,
        rowNumber: String?,
        creatorId: String,
        asVariation: Boolean? = null,
        numberOfLikes: Long = 0,
        style: String? = null,
        styleSource: Avo.StyleSource? = null,
        stylePremium: Boolean = false,
        paintSource: Avo.PaintSource,
        didEditWithText: Boolean = false,
        instructPromptName: String? = null,
        editedWithMask: Boolean = false,
        uploadImageToEdit: Boolean = false,
        aspectRatio: Avo.AspectRatio? = null,
    )

    suspend fun paintShared(
        paintId: String,
        paintName: String,
        shareSource: String,
        inputImageAnalyticsState: InputImageAnalyticsState? = null,
        rowNumber: String = "<none>",
        creatorId: String,
        asVariation: Boolean? = null,
        numberOfLikes: Long = 0,
        style: String = "<unknown>",
        styleSource: Avo.StyleSource = Avo.StyleSource.UNKNOWN,
        stylePremium: Boolean = false,
        paintSource: Avo.PaintSource,
        didEditWithText: Boolean = false,
        instructPromptName: String = "not_applicable",
        editedWithMask: Boolean = false,
        uploadImageToEdit: Boolean = false,
        aspectRatio: Avo.AspectRatio = Avo.AspectRatio.OLD_VERTICAL_RATIO,
    )

    /**
     * generateAgain is a plain Boolean here, while paintCompleted and paintFinalized take
     * Avo.GenerateAgain.
     */
    suspend fun paintStarted(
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
    )
}
