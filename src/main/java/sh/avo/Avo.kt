/*
 * Declares the calls a caller makes to report named user actions and screen events, together with
 * the fixed value sets those calls accept. Each method takes the acting user's id first, then the
 * properties of that event, then a largely shared block of "up"-prefixed properties about the
 * calling user. No method returns a value, so whatever a report leads to happens inside the
 * implementing class. The nested enums pin each categorical property to a closed list, and each
 * constant carries in `underlying` the exact text that stands for it. The interface itself imposes
 * no order between calls.
 */
package sh.avo

/**
 * Nullable parameters accept null, while the Int counters declared without a question mark must
 * always be given a number. Parameter order differs from method to method even for the shared "up"
 * block. Positional calls copied from one method to another can therefore compile and still put a
 * value in the wrong slot when neighbouring parameters share a type, so named arguments are the
 * safe way to call these.
 */
interface Avo {
      /**
       * Shares ReportReason with profileReported and takes no follower, following or credit
       * counts. Its text order is paintId, paintName, style, promptName. buyPrintClicked orders
       * these as paintId, paintName, promptName, style, so a positional call moved between the two
       * would silently swap style and promptName, since both are String?.
       */
      fun artworkReported(
            userId_: String,
            artworkReportedSource: ArtworkReportedSource?,
            reportReason: ReportReason?,
            paintId: String?,
            paintName: String?,
            style: String?,
            promptName: String?,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upId: String?,
            upPremiumStatus: UpPremiumStatus?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upPrivacySetting: UpPrivacySetting?,
            upIsOnboarding: String?,
      )
      /**
       * The source is one of the 13 AuthenticationScreenSource constants. Like the sign-in and
       * sign-up calls, it takes no follower, following or credit counts.
       */
      fun authenticationScreenLoaded(
            userId_: String,
            authenticationScreenSource: AuthenticationScreenSource?,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upId: String?,
            upPremiumStatus: UpPremiumStatus?,
            upPrivacySetting: UpPrivacySetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upIsOnboarding: String?,
      )
      /**
       * numberOfLikes is passed as text while upFollowers, upFollowing and upCredits are non-null
       * Ints, so a like count of 12 must be handed over as "12" and a credit balance of zero as 0,
       * not null.
       */
      fun buyPrintClicked(
            userId_: String,
            paintId: String?,
            paintName: String?,
            promptName: String?,
            style: String?,
            stylePremium: StylePremium?,
            numberOfLikes: String?,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upId: String?,
            upPremiumStatus: UpPremiumStatus?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upPrivacySetting: UpPrivacySetting?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int,
      )
      /**
       * Takes follower and following counts but no upCredits, unlike creditButtonClicked and the
       * other button-click calls.
       */
      fun createPlusSelected(
            userId_: String,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upId: String?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
      )
      /**
       * Here upMultiOutputEnabled comes before upId. Because those two have different types, a
       * positional mix-up is caught by the compiler rather than slipping through.
       */
      fun creditButtonClicked(
            userId_: String,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int,
      )
      /**
       * This is the only method in the interface without an upAnonId parameter, so a shared helper
       * that forwards upAnonId to every call cannot be reused here unchanged.
       */
      fun discordPremiumClicked(
            userId_: String,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upId: String?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
      )
      /**
       * The artist* parameters describe the profile whose list is shown, and the up* ones describe
       * the viewer. followingStatus is free text rather than an enum, and upCredits here is
       * nullable.
       */
      fun followsViewed(
            userId_: String,
            artistUsername: String?,
            artistId: String?,
            artistPremiumStatus: ArtistPremiumStatus?,
            artistPrivacySetting: ArtistPrivacySetting?,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
            followListType: FollowListType?,
            followingStatus: String?,
            upCredits: Int?,
      )
      /**
       * Shares premiumSource and offeringId with premiumPurchased, so the same pair of values can
       * describe both the view of the offer and the purchase that follows.
       */
      fun getPremiumViewed(
            userId_: String,
            premiumSource: PremiumSource?,
            offeringId: String?,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upId: String?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int?,
      )
      /**
       * Identical in shape to makeVariationsClicked apart from parameter order. upCredits accepts
       * null here, while followers and following do not.
       */
      fun homePageLoaded(
            userId_: String,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upId: String?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int?,
      )
      /**
       * Orders artistId before artistUsername, the reverse of followsViewed. Both are String?, so
       * a positional call built from followsViewed would store the username as the id without any
       * compile error.
       */
      fun likesListViewed(
            userId_: String,
            artistId: String?,
            artistUsername: String?,
            artistPremiumStatus: ArtistPremiumStatus?,
            numberOfLikes: String?,
            paintId: String?,
            paintName: String?,
            style: String?,
            stylePremium: StylePremium?,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upId: String?,
            upPremiumStatus: UpPremiumStatus?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upPrivacySetting: UpPrivacySetting?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int,
      )
      /**
       * upPrivacySetting precedes upMultiOutputEnabled here, while magicWandClicked's neighbours
       * in this interface mostly place them the other way round.
       */
      fun magicWandClicked(
            userId_: String,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upId: String?,
            upPrivacySetting: UpPrivacySetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int,
      )
      /**
       * upCredits is nullable here, unlike magicWandClicked and notificationBellClicked, which
       * require a number.
       */
      fun makeVariationsClicked(
            userId_: String,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upPrivacySetting: UpPrivacySetting?,
            upId: String?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int?,
      )
      /**
       * Same parameter set as creditButtonClicked, in the same order, with upCredits required.
       */
      fun notificationBellClicked(
            userId_: String,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int,
      )
      /**
       * Has exactly the same eight parameters, in the same order, as onboardingStarted. Neither
       * takes upIsOnboarding or any counter.
       */
      fun onboardingComplete(
            userId_: String,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upId: String?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
      )
      /**
       * Mirrors onboardingComplete parameter for parameter, so one argument-building helper can
       * feed both calls.
       */
      fun onboardingStarted(
            userId_: String,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upId: String?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
      )
      /**
       * The widest call here, with 35 parameters. Besides paintStarted's values it takes paintId,
       * generationTime as text, adShown, parentPaintId and adType. creditsUsed is a non-null Int,
       * so a run that spent nothing must pass 0. promptPosition precedes promptStatus and
       * inputImagePosition precedes influenceLevel, orders that differ from paintFinalized and
       * paintStarted respectively.
       */
      fun paintCompleted(
            userId_: String,
            generationTime: String?,
            generateAgain: GenerateAgain?,
            paintId: String?,
            promptName: String?,
            promptPosition: String?,
            promptStatus: PromptStatus?,
            style: String?,
            stylePosition: String?,
            inputImageType: InputImageType?,
            inputImagePosition: String?,
            influenceLevel: InfluenceLevel?,
            styleSource: StyleSource?,
            stylePremium: StylePremium?,
            adShown: AdShown?,
            parentPaintId: String?,
            asVariation: AsVariation?,
            editedWithText: EditedWithText?,
            instructPromptName: String?,
            adType: AdType?,
            editedWithMask: EditedWithMask?,
            uploadImageToEdit: UploadImageToEdit?,
            aspectRatio: AspectRatio?,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int?,
            creditsUsed: Int,
      )
      /**
       * Identifies no paint at all. Only deleteType, which is single or batch, and the optional
       * numberOfLikes text describe what was removed. It also takes no upIsOnboarding.
       */
      fun paintDelete(
            userId_: String,
            deleteType: DeleteType?,
            numberOfLikes: String?,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int?,
      )
      /**
       * The output counts numberOfOutputsAvailable and numberOfOutputsLoaded are text, for example
       * "4" and "3", not Ints. Unlike paintCompleted, it takes variationsSource and layoutChoice
       * but no adShown, adType or creditsUsed. promptStatus comes before promptPosition here.
       */
      fun paintFinalized(
            userId_: String,
            generateAgain: GenerateAgain?,
            paintId: String?,
            promptName: String?,
            promptStatus: PromptStatus?,
            promptPosition: String?,
            style: String?,
            stylePosition: String?,
            inputImageType: InputImageType?,
            inputImagePosition: String?,
            influenceLevel: InfluenceLevel?,
            styleSource: StyleSource?,
            stylePremium: StylePremium?,
            numberOfOutputsAvailable: String?,
            numberOfOutputsLoaded: String?,
            asVariation: AsVariation?,
            variationsSource: VariationsSource?,
            editedWithText: EditedWithText?,
            instructPromptName: String?,
            editedWithMask: EditedWithMask?,
            uploadImageToEdit: UploadImageToEdit?,
            aspectRatio: AspectRatio?,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            layoutChoice: LayoutChoice?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int?,
      )
      /**
       * Mixes several adjacent String? parameters (paintId, paintName, artistId, rowNumber), so
       * arguments should be named. upCredits is required, and rowNumber is passed as text.
       */
      fun paintLiked(
            userId_: String,
            paintId: String?,
            paintName: String?,
            artistId: String?,
            rowNumber: String?,
            stylePremium: StylePremium?,
            style: String?,
            paintLikedSource: PaintLikedSource?,
            likeAction: LikeAction?,
            artistUsername: String?,
            artistPremiumStatus: ArtistPremiumStatus?,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
            followingStatus: String?,
            upCredits: Int,
      )
      /**
       * Starts with promptName, paintName, style and paintId, all String?. Most other paint calls
       * put paintId first, so a reused positional call would quietly misplace all four.
       * paintPublishedSource has a single legal value, and allowOnFeed appears only in this
       * method.
       */
      fun paintPublished(
            userId_: String,
            promptName: String?,
            paintName: String?,
            style: String?,
            paintId: String?,
            influenceLevel: InfluenceLevel?,
            inputImagePosition: String?,
            inputImageType: InputImageType?,
            paintPublishedSource: PaintPublishedSource?,
            stylePremium: StylePremium?,
            asVariation: AsVariation?,
            editedWithText: EditedWithText?,
            instructPromptName: String?,
            editedWithMask: EditedWithMask?,
            uploadImageToEdit: UploadImageToEdit?,
            aspectRatio: AspectRatio?,
            allowOnFeed: AllowOnFeed?,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int?,
      )
      /**
       * Same parameter names as paintUndo. The only difference is that upPrivacySetting precedes
       * upPremiumStatus here, and their types differ, so a positional swap fails to compile.
       */
      fun paintRedo(
            userId_: String,
            paintId: String?,
            style: String?,
            stylePremium: StylePremium?,
            promptName: String?,
            promptStatus: PromptStatus?,
            instructPromptName: String?,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int?,
      )
      /**
       * Matches paintShared except that downloadType, an enum, sits right after userId_ where
       * paintShared has a free-text shareSource after paintName.
       */
      fun paintSaved(
            userId_: String,
            downloadType: DownloadType?,
            paintId: String?,
            paintName: String?,
            paintSource: PaintSource?,
            influenceLevel: InfluenceLevel?,
            inputImagePosition: String?,
            inputImageType: InputImageType?,
            rowNumber: String?,
            asVariation: AsVariation?,
            numberOfLikes: String?,
            style: String?,
            styleSource: StyleSource?,
            stylePremium: StylePremium?,
            artistId: String?,
            editedWithText: EditedWithText?,
            instructPromptName: String?,
            editedWithMask: EditedWithMask?,
            uploadImageToEdit: UploadImageToEdit?,
            aspectRatio: AspectRatio?,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int?,
      )
      /**
       * shareSource is plain text while paintSource is limited to the PaintSource constants.
       * upCredits accepts null here.
       */
      fun paintShared(
            userId_: String,
            paintId: String?,
            paintName: String?,
            shareSource: String?,
            paintSource: PaintSource?,
            influenceLevel: InfluenceLevel?,
            inputImagePosition: String?,
            inputImageType: InputImageType?,
            rowNumber: String?,
            asVariation: AsVariation?,
            numberOfLikes: String?,
            style: String?,
            styleSource: StyleSource?,
            stylePremium: StylePremium?,
            artistId: String?,
            editedWithText: EditedWithText?,
            instructPromptName: String?,
            editedWithMask: EditedWithMask?,
            uploadImageToEdit: UploadImageToEdit?,
            aspectRatio: AspectRatio?,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int?,
      )
      /**
       * Takes no paintId, unlike paintCompleted, and requires creditsUsed as a non-null Int.
       * influenceLevel precedes inputImagePosition here, the reverse of paintCompleted.
       */
      fun paintStarted(
            userId_: String,
            generateAgain: GenerateAgain?,
            promptName: String?,
            promptPosition: String?,
            promptStatus: PromptStatus?,
            style: String?,
            stylePosition: String?,
            inputImageType: InputImageType?,
            influenceLevel: InfluenceLevel?,
            inputImagePosition: String?,
            styleSource: StyleSource?,
            stylePremium: StylePremium?,
            asVariation: AsVariation?,
            editedWithText: EditedWithText?,
            instructPromptName: String?,
            editedWithMask: EditedWithMask?,
            uploadImageToEdit: UploadImageToEdit?,
            aspectRatio: AspectRatio?,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int?,
            creditsUsed: Int,
      )
      /**
       * Identical to paintRedo except that upPremiumStatus comes before upPrivacySetting.
       */
      fun paintUndo(
            userId_: String,
            paintId: String?,
            style: String?,
            stylePremium: StylePremium?,
            promptName: String?,
            promptStatus: PromptStatus?,
            instructPromptName: String?,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upId: String?,
            upPremiumStatus: UpPremiumStatus?,
            upPrivacySetting: UpPrivacySetting?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int?,
      )
      /**
       * Takes no upIsOnboarding. rowNumber and numberOfLikes are text, while the follower and
       * following counts are required Ints.
       */
      fun paintViewed(
            userId_: String,
            paintName: String?,
            paintId: String?,
            paintViewedSource: PaintViewedSource?,
            rowNumber: String?,
            numberOfLikes: String?,
            artistId: String?,
            artistUsername: String?,
            artistPremiumStatus: ArtistPremiumStatus?,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int?,
      )
      /**
       * upAnonId follows upHapticSetting here, a different position from most calls, and upCredits
       * must be a number.
       */
      fun playButtonClicked(
            userId_: String,
            paintId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upAnonId: String?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int,
      )
      /**
       * subscriptionType texts are capitalised ("Annual", "Monthly"), unlike most other enum texts
       * in this interface, which are lower case.
       */
      fun premiumPurchased(
            userId_: String,
            subscriptionType: SubscriptionType?,
            variantId: String?,
            offeringId: String?,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
            premiumSource: PremiumSource?,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int?,
      )
      /**
       * Takes the same artist block as profileViewed plus reportReason, but has no upIsOnboarding
       * or followingStatus.
       */
      fun profileReported(
            userId_: String,
            artistUsername: String?,
            profileViewedSource: ProfileViewedSource?,
            artistId: String?,
            artistPremiumStatus: ArtistPremiumStatus?,
            artistPrivacySetting: ArtistPrivacySetting?,
            reportReason: ReportReason?,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int?,
      )
      /**
       * Pairs with profileReported. followingStatus is free text, and upCredits may be null.
       */
      fun profileViewed(
            userId_: String,
            artistUsername: String?,
            profileViewedSource: ProfileViewedSource?,
            artistId: String?,
            artistPremiumStatus: ArtistPremiumStatus?,
            artistPrivacySetting: ArtistPrivacySetting?,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
            followingStatus: String?,
            upCredits: Int?,
      )
      /**
       * Same shape as createPlusSelected: follower and following counts are required, and there is
       * no upCredits parameter.
       */
      fun promptHistoryClicked(
            userId_: String,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upAnonId: String?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
      )
      /**
       * adWatchedToCompletion is an enum with "true"/"false" texts rather than a Boolean, so
       * callers convert, for example a Kotlin true becomes AdWatchedToCompletion.TRUE.
       */
      fun rewardedAdWatchedToUnlockEdits(
            userId_: String,
            paintId: String?,
            adWatchedToCompletion: AdWatchedToCompletion?,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upId: String?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int,
      )
      /**
       * SignInMethod has three constants. The parallel SignUpMethod adds NA, so the two cannot be
       * used interchangeably.
       */
      fun signInComplete(
            userId_: String,
            signInMethod: SignInMethod?,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
      )
      /**
       * Accepts SignUpMethod.NA in addition to the three sign-in methods. Like signInComplete, it
       * takes no counters.
       */
      fun signUpComplete(
            userId_: String,
            signUpMethod: SignUpMethod?,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
      )
      /**
       * socialPlatform is limited to the three SocialPlatform constants, and upCredits may be
       * null.
       */
      fun socialsClicked(
            userId_: String,
            socialPlatform: SocialPlatform?,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int?,
      )
      /**
       * tokenTime is text while tokenResult is limited to success or failure. upCredits is
       * required.
       */
      fun tokenRequested(
            userId_: String,
            tokenTime: String?,
            tokenResult: TokenResult?,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int,
      )
      /**
       * The source is one of two UploadPhotoSource constants. No upCredits is taken.
       */
      fun uploadProfilePhoto(
            userId_: String,
            uploadPhotoSource: UploadPhotoSource?,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
      )
      /**
       * Closes with two parameters in this order: the chosen button, then useCreditsPopupFeatures
       * as non-null text. An empty string is therefore the only way to send nothing for the
       * feature list.
       */
      fun useCreditsPopup(
            userId_: String,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int,
            useCreditPopupButtonOptions: UseCreditPopupButtonOptions?,
            useCreditsPopupFeatures: String,
      )
      /**
       * Identical parameter list to userLogout. Neither takes upIsOnboarding or upCredits.
       */
      fun userDetailsUpdated(
            userId_: String,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upFollowers: Int,
            upFollowing: Int,
      )
      /**
       * Mirrors userDetailsUpdated, so the same argument-building code serves both.
       */
      fun userLogout(
            userId_: String,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upFollowers: Int,
            upFollowing: Int,
      )
      /**
       * Same layout as useCreditsPopup except that the button is an AdPopupButtonOption. The
       * feature list keeps the name useCreditsPopupFeatures and stays non-null text.
       */
      fun watchAdForCreditsPopup(
            userId_: String,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int,
            adPopupButtonOption: AdPopupButtonOption?,
            useCreditsPopupFeatures: String,
      )
      /**
       * zoomIntoImageType distinguishes the icon from a long press. No counters are taken.
       */
      fun zoomIntoImage(
            userId_: String,
            zoomIntoImageType: ZoomIntoImageType?,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
      )
    /**
     * Like the other two-valued true/false enums here, it is matched by its text "true"/"false",
     * not converted from a Boolean automatically.
     */
    public enum class AdWatchedToCompletion(public val `underlying`: String) {
        TRUE("true"),
        FALSE("false"),
    }

    /**
     * Constant order is TRUE then FALSE, so ordinal 0 means TRUE here.
     */
    public enum class UploadImageToEdit(public val `underlying`: String) {
        TRUE("true"),
        FALSE("false"),
    }

    /**
     * Six constants. Code that maps prompt origins must handle all of them, since a `when` over
     * this enum used as an expression must be exhaustive.
     */
    public enum class PromptStatus(public val `underlying`: String) {
        CUSTOM("custom"),
        SUGGESTED("suggested"),
        UNAVAILABLE("unavailable"),
        HISTORICAL("historical"),
        USE_AS_TEMPLATE_PROMPT("use_as_template_prompt"),
        ENHANCED("enhanced"),
    }

    /**
     * Three button outcomes for the ad popup. The credits popup uses the separate
     * UseCreditPopupButtonOptions type.
     */
    public enum class AdPopupButtonOption(public val `underlying`: String) {
        WATCH_AD("watch_ad"),
        CLOSE("close"),
        UPGRADE_TO_PREMIUM("upgrade_to_premium"),
    }

    /**
     * Only used by paintFinalized.
     */
    public enum class LayoutChoice(public val `underlying`: String) {
        FULL_SCREEN("full_screen"),
        GRID("grid"),
    }

    /**
     * Has the same two texts as ArtistPrivacySetting, but the types are distinct, so a viewer's
     * setting cannot be passed where an artist's is expected without mapping.
     */
    public enum class UpPrivacySetting(public val `underlying`: String) {
        PRIVATE("private"),
        PUBLIC("public"),
    }

    /**
     * NOT_APPLICABLE gives callers a non-null choice when no ad type fits, separate from passing
     * null.
     */
    public enum class AdType(public val `underlying`: String) {
        INTERSTITIAL("interstitial"),
        REWARDED("rewarded"),
        NOT_APPLICABLE("not_applicable"),
    }

    /**
     * Eight sources. IN_FOCUS_FEED here is "in_focus_feed", while PaintViewedSource uses
     * IN_FOCUS_STYLE.
     */
    public enum class PaintSource(public val `underlying`: String) {
        OUTPUT_SCREEN("output_screen"),
        LONG_PRESS("long_press"),
        NOT_APPLICABLE("not_applicable"),
        PROFILE_CREATED_FEED("profile_created_feed"),
        PROFILE_LIKED_FEED("profile_liked_feed"),
        DISCOVER_FEED("discover_feed"),
        COMMUNITY_ARTWORK("community_artwork"),
        IN_FOCUS_FEED("in_focus_feed"),
    }

    /**
     * Has a single constant, so paintPublished can only report the output screen or null.
     */
    public enum class PaintPublishedSource(public val `underlying`: String) {
        OUTPUT_SCREEN("output_screen"),
    }

    /**
     * GENERATION_VIDEO also exists in PremiumSource, but the two constants belong to different
     * types and are not interchangeable.
     */
    public enum class DownloadType(public val `underlying`: String) {
        PHONE_BACKGROUND("phone_background"),
        ORIGINAL("original"),
        GENERATION_VIDEO("generation_video"),
    }

    public enum class AdShown(public val `underlying`: String) {
        TRUE("true"),
        FALSE("false"),
    }

    /**
     * Read only by zoomIntoImage.
     */
    public enum class ZoomIntoImageType(public val `underlying`: String) {
        ZOOM_IN_ICON("zoom_in_icon"),
        LONG_PRESS("long_press"),
    }

    /**
     * Used only by paintPublished.
     */
    public enum class AllowOnFeed(public val `underlying`: String) {
        ALLOWED("allowed"),
        NOT_ALLOWED("not_allowed"),
    }

    /**
     * Selects which list followsViewed reports.
     */
    public enum class FollowListType(public val `underlying`: String) {
        FOLLOWING("following"),
        FOLLOWERS("followers"),
    }

    /**
     * NOT_APPLICABLE lets paintFinalized report a non-variation run without passing null.
     */
    public enum class VariationsSource(public val `underlying`: String) {
        MAKE_VARIATIONS_BUTTON("make_variations_button"),
        USE_AS_TEMPLATE("use_as_template"),
        NOT_APPLICABLE("not_applicable"),
    }

    /**
     * Same texts as UpPrivacySetting but a separate type tied to the artist parameters.
     */
    public enum class ArtistPrivacySetting(public val `underlying`: String) {
        PRIVATE("private"),
        PUBLIC("public"),
    }

    /**
     * Declares TRUE first, so EditedWithText.TRUE.ordinal is 0. EditedWithMask declares FALSE
     * first, so its TRUE has ordinal 1. Comparing or storing ordinals across these enums gives
     * wrong answers, while `underlying` stays consistent.
     */
    public enum class EditedWithText(public val `underlying`: String) {
        TRUE("true"),
        FALSE("false"),
    }

    /**
     * Shared by artworkReported and profileReported, so a new reason added here becomes available
     * to both.
     */
    public enum class ReportReason(public val `underlying`: String) {
        SPAM("spam"),
        NUDITY_OR_PORNOGRAPHY("nudity_or_pornography"),
        HATEFUL_ACTIVITIES("hateful_activities"),
        GRAPHIC_VIOLENCE("graphic_violence"),
        DANGEROUS_GOODS("dangerous_goods"),
    }

    /**
     * Unlike SignInMethod, this includes NA.
     */
    public enum class SignUpMethod(public val `underlying`: String) {
        EMAIL("email"),
        GOOGLE("google"),
        APPLE("apple"),
        /**
         * Its text is upper case "NA", unlike the lower-case texts of its siblings, so
         * case-sensitive matching on "na" finds nothing.
         */
        NA("NA"),
    }

    /**
     * Six sources, including NOTIFICATIONS_MENU, which PaintSource lacks.
     */
    public enum class PaintViewedSource(public val `underlying`: String) {
        DISCOVER_FEED("discover_feed"),
        COMMUNITY_ARTWORK("community_artwork"),
        IN_FOCUS_STYLE("in_focus_style"),
        PROFILE_CREATED_FEED("profile_created_feed"),
        PROFILE_LIKED_FEED("profile_liked_feed"),
        NOTIFICATIONS_MENU("notifications_menu"),
    }

    /**
     * Read only by useCreditsPopup.
     */
    public enum class UseCreditPopupButtonOptions(public val `underlying`: String) {
        USE_CREDITS("use_credits"),
        NO_CREDITS_USED("no_credits_used"),
    }

    /**
     * Has no plain TRUE. The only non-false value is TRUE_GENERATE_ALL_AGAIN.
     */
    public enum class GenerateAgain(public val `underlying`: String) {
        FALSE("false"),
        TRUE_GENERATE_ALL_AGAIN("true_generate_all_again"),
    }

    /**
     * Constant names cannot start with a digit, so ratios are written with a leading underscore.
     * valueOf works on names, not texts, so AspectRatio.valueOf("9:16") throws
     * IllegalArgumentException. Finding the constant for "9:16" means searching entries by
     * `underlying`, which yields _9_16.
     */
    public enum class AspectRatio(public val `underlying`: String) {
        /**
         * Name `_9_16`, text "9:16", with width before height, as in "16:9" two lines below.
         */
        _9_16("9:16"),
        _1_1("1:1"),
        _16_9("16:9"),
        _4_3("4:3"),
        _3_4("3:4"),
        /**
         * The only constant here whose text is a word rather than a ratio.
         */
        OLD_VERTICAL_RATIO("old_vertical_ratio"),
    }

    /**
     * Thirteen screens or triggers. Several are credit-related (CREDITS_BUTTON,
     * CREDITS_SIGNUP_FOR_ASPECT_RATIO, CREDITS_SIGNUP_FOR_ART_STYLES).
     */
    public enum class AuthenticationScreenSource(public val `underlying`: String) {
        SPLASH_SCREEN("splash_screen"),
        PUBLISH_SCREEN("publish_screen"),
        PROFILE_SCREEN("profile_screen"),
        SETTINGS_SCREEN("settings_screen"),
        PREMIUM_PAGE("premium_page"),
        ARTWORK_LIKE("artwork_like"),
        CREDITS_BUTTON("credits_button"),
        CREATION_PAGE_CREDITS_ON_APPEAR("creation_page_credits_on_appear"),
        ARTIST_FOLLOW("artist_follow"),
        SIGN_UP_REQUIRED_FOR_PREMIUM("sign_up_required_for_premium"),
        CREDITS_SIGNUP_FOR_ASPECT_RATIO("credits_signup_for_aspect_ratio"),
        CREDITS_SIGNUP_FOR_ART_STYLES("credits_signup_for_art_styles"),
        APP_OPEN_COMPLETE_SIGNUP("app_open_complete_signup"),
    }

    /**
     * Two-valued outcome read only by tokenRequested.
     */
    public enum class TokenResult(public val `underlying`: String) {
        SUCCESS("success"),
        FAILURE("failure"),
    }

    /**
     * Three methods. SignUpMethod uses the same texts plus "NA".
     */
    public enum class SignInMethod(public val `underlying`: String) {
        EMAIL("email"),
        GOOGLE("google"),
        APPLE("apple"),
    }

    /**
     * Has TRIAL, which ArtistPremiumStatus lacks, so mapping a viewer's status onto an artist's
     * has no target for TRIAL.
     */
    public enum class UpPremiumStatus(public val `underlying`: String) {
        FREE("free"),
        PREMIUM("premium"),
        TRIAL("trial"),
    }

    /**
     * NONE is a real constant, separate from passing null for inputImageType.
     */
    public enum class InputImageType(public val `underlying`: String) {
        UPLOADED("uploaded"),
        SUGGESTED("suggested"),
        CAMERA("camera"),
        NONE("none"),
        USE_AS_TEMPLATE_INPUT_IMAGE("use_as_template_input_image"),
    }

    /**
     * Used only by paintDelete.
     */
    public enum class DeleteType(public val `underlying`: String) {
        SINGLE("single"),
        BATCH("batch"),
    }

    /**
     * Declares FALSE before TRUE, the reverse of EditedWithText and UploadImageToEdit.
     */
    public enum class EditedWithMask(public val `underlying`: String) {
        FALSE("false"),
        TRUE("true"),
    }

    /**
     * Three report origins, read only by artworkReported.
     */
    public enum class ArtworkReportedSource(public val `underlying`: String) {
        LISTING_PAGE("listing_page"),
        COMMUNITY_ARTWORK("community_artwork"),
        PROFILE("profile"),
    }

    /**
     * NONE is declared last, after HIGH, so ordinal order does not rank influence, for example
     * NONE.ordinal is 3 while LOW.ordinal is 0.
     */
    public enum class InfluenceLevel(public val `underlying`: String) {
        LOW("low"),
        MEDIUM("medium"),
        HIGH("high"),
        NONE("none"),
    }

    /**
     * Twenty-two origins, shared by getPremiumViewed and premiumPurchased. New entry points into
     * the premium offer need a constant here before either call can name them.
     */
    public enum class PremiumSource(public val `underlying`: String) {
        DARK_MODE("dark_mode"),
        PROMPT_HISTORY("prompt_history"),
        EXCLUSIVE_ART_STYLE("exclusive_art_style"),
        PREMIUM_BUTTON("premium_button"),
        GENERATION_VIDEO("generation_video"),
        TRY_PREMIUM_POPUP("try_premium_popup"),
        MULTIPLE_OUTPUTS_GRID("multiple_outputs_grid"),
        MULTIPLE_OUTPUTS_GENERATE_AGAIN_POP_UP("multiple_outputs_generate_again_pop_up"),
        MULTIPLE_OUTPUTS_SETTINGS_PAGE("multiple_outputs_settings_page"),
        DARK_MODE_SETTINGS_PAGE("dark_mode_settings_page"),
        MAKE_VARIATIONS_BUTTON_CLICKED("make_variations_button_clicked"),
        MAKE_VARIATIONS_USE_AS_TEMPLATE("make_variations_use_as_template"),
        PROFILE_PAGE_PREMIUM_ICON("profile_page_premium_icon"),
        /**
         * A non-null fallback when the origin is not known, distinct from passing null.
         */
        UNKNOWN("unknown"),
        EDIT_WITH_TEXT_INSTRUCT_POP_UP("edit_with_text_instruct_pop_up"),
        ASPECT_RATIOS("aspect_ratios"),
        REMOVE_WATERMARK("remove_watermark"),
        CREATION_FORM_ONBOARDING("creation_form_onboarding"),
        APP_OPEN("app_open"),
        SKIP_CREDIT_LIMIT_POPUP("skip_credit_limit_popup"),
        CREDIT_BUTTON("credit_button"),
        CREDIT_WATCH_AD_POPUP("credit_watch_ad_popup"),
    }

    /**
     * Two origins, read only by uploadProfilePhoto.
     */
    public enum class UploadPhotoSource(public val `underlying`: String) {
        SETTINGS_SCREEN("settings_screen"),
        SIGN_UP_SCREEN("sign_up_screen"),
    }

    /**
     * Capitalised texts, so SubscriptionType.valueOf("Annual") throws. Lookup by text must compare
     * against `underlying`.
     */
    public enum class SubscriptionType(public val `underlying`: String) {
        ANNUAL("Annual"),
        MONTHLY("Monthly"),
        LIFETIME("Lifetime"),
        WEEKLY("Weekly"),
    }

    /**
     * Three-valued: UNKNOWN lets callers report that whether the run was a variation is not known.
     */
    public enum class AsVariation(public val `underlying`: String) {
        TRUE("true"),
        FALSE("false"),
        UNKNOWN("unknown"),
    }

    /**
     * Only FREE and PREMIUM, unlike UpPremiumStatus.
     */
    public enum class ArtistPremiumStatus(public val `underlying`: String) {
        FREE("free"),
        PREMIUM("premium"),
    }

    /**
     * Two themes, passed with almost every call as upAppTheme.
     */
    public enum class UpAppTheme(public val `underlying`: String) {
        DARK_MODE("dark_mode"),
        LIGHT_MODE("light_mode"),
    }

    /**
     * Distinguishes how paintLiked was triggered.
     */
    public enum class LikeAction(public val `underlying`: String) {
        DOUBLE_TAP("double_tap"),
        LIKE_BUTTON("like_button"),
    }

    /**
     * Texts are "on"/"off", not "true"/"false".
     */
    public enum class UpHapticSetting(public val `underlying`: String) {
        ON("on"),
        OFF("off"),
    }

    /**
     * UNKNOWN is a non-null fallback alongside the four real origins.
     */
    public enum class StyleSource(public val `underlying`: String) {
        HOME_PAGE("home_page"),
        CREATION_PAGE("creation_page"),
        UNKNOWN("unknown"),
        USE_AS_TEMPLATE_TRY_STYLE("use_as_template_try_style"),
        ARTIST_PROFILE_TRY_STYLE("artist_profile_try_style"),
    }

    /**
     * Texts are "yes"/"no", not the "true"/"false" pattern used by the other two-valued enums
     * here.
     */
    public enum class UpMultiOutputEnabled(public val `underlying`: String) {
        YES("yes"),
        NO("no"),
    }

    /**
     * A true/false value passed as an enum, with TRUE declared first.
     */
    public enum class StylePremium(public val `underlying`: String) {
        TRUE("true"),
        FALSE("false"),
    }

    /**
     * Eleven origins. FOR_YOU also appears in PaintLikedSource, but as a separate type.
     */
    public enum class ProfileViewedSource(public val `underlying`: String) {
        DISCOVER_FEED("discover_feed"),
        COMMUNITY_ARTWORK("community_artwork"),
        IN_FOCUS_FEED("in_focus_feed"),
        PROFILE_TAB("profile_tab"),
        LONG_PRESS_MENU("long_press_menu"),
        LISTING_PAGE("listing_page"),
        PROFILE_LIKED_FEED("profile_liked_feed"),
        ARTWORK_LIKES_LIST_PAGE("artwork_likes_list_page"),
        PROFILE_CREATED_FEED("profile_created_feed"),
        NOTIFICATIONS_MENU("notifications_menu"),
        FOR_YOU("for_you"),
    }

    /**
     * COMMUNITY_ARTWORK_FEED here has text "community_artwork_feed", while PaintSource and
     * ProfileViewedSource use "community_artwork".
     */
    public enum class PaintLikedSource(public val `underlying`: String) {
        COMMUNITY_ARTWORK_FEED("community_artwork_feed"),
        DISCOVER_FEED("discover_feed"),
        LISTING_PAGE("listing_page"),
        IN_FOCUS_FEED("in_focus_feed"),
        ARTIST_PROFILE("artist_profile"),
        FOR_YOU("for_you"),
    }

    /**
     * Three platforms, read only by socialsClicked.
     */
    public enum class SocialPlatform(public val `underlying`: String) {
        INSTAGRAM("instagram"),
        DISCORD("discord"),
        TWITTER("twitter"),
    }
}
