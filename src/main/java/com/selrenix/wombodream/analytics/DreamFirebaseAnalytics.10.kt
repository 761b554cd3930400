package com.selrenix.wombodream.analytics

import com.selrenix.wombodream.util.DreamPreferences
import sh.avo.Avo
import sh.avo.AvoImpl

// This file shows part 10 of 18 of the DreamFirebaseAnalytics class. It holds the paintLiked
// event, which gathers user, theme, haptic, premium and credit details and sends them to Avo.
// Members used here but declared in other parts:
//   private suspend fun fetchAnonOrNonAnonUserId(): Pair<String, String>
//   private suspend fun userType(): Avo.UpPremiumStatus
//   private fun getHapticFeedbackSetting(): Avo.UpHapticSetting
//   private fun getAppTheme(): Avo.UpAppTheme
//   private suspend fun uniqueUserId(): String
//   private fun isMultiOutputEnabled(): Avo.UpMultiOutputEnabled
//   private suspend fun userCredits(): Int
class DreamFirebaseAnalytics(
    private val avoAnalytics: AvoImpl,
    private val dreamPreferences: DreamPreferences,
) : AppAnalytics {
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
        // Inside with, first and second are the two ids returned by fetchAnonOrNonAnonUserId,
        // which is awaited once per event before any other lookup.
        with(fetchAnonOrNonAnonUserId()) {
            // Values are gathered in this order so the suspending lookups run one after another
            val secondId = second.toString()
            val firstId = first.toString()
            // The row number is sent as text, so row 3 becomes "3".
            val rowNumber = analyticsPaintLikedInfo.rowNumber.toString()
            val appTheme = getAppTheme()
            val hapticType = getHapticFeedbackSetting()
            val premiumStatus = userType()
            val multiOutput = isMultiOutputEnabled()
            val dreamPublic = getAsAvoPrivacySetting(dreamPreferences.isUserProfilePublic())
            val artistPremium = getAsAvoPremiumStatus(
                isArtistPremium,
            )
            val avoStylePremium = getAsAvoStylePremium(stylePremium)
            val action = analyticsPaintLikedInfo.likeAction
            val paintType = analyticsPaintLikedInfo.paintLikedSource
            // Sent as "true" when getUserHasOnboarded() is false, and "false" otherwise.
            val onboarded = (!dreamPreferences.getUserHasOnboarded()).toString()
            val userId = uniqueUserId()
            // Arguments are positional, so their order must match Avo's paintLiked parameters;
            // firstId and secondId go to separate slots. The two -1 numbers and "-1" are sent
            // unchanged on every like, and userCredits() is awaited last, after uniqueUserId.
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

}
