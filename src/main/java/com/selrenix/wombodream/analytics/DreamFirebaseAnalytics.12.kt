package com.selrenix.wombodream.analytics

import com.selrenix.wombodream.util.DreamPreferences
import sh.avo.Avo
import sh.avo.AvoImpl

/**
 * Each event reads the shared user and settings properties fresh on every call, so preference
 * changes show up in the next event.
 */
class DreamFirebaseAnalytics (private val avoAnalytics: AvoImpl,
                              private  val dreamPreferences: DreamPreferences): AppAnalytics{

    override suspend fun paintViewed(
        paintName: String,
        paintId: String,
        rowNumber: String,
        analyticsArtistContent: AnalyticsArtistContent
    ) {
       // The pair is destructured by position: anon room id first, then user room id. If either is
       // null, toString() gives the text "null" rather than throwing.
       val (anonRoomId, userRoomId) = fetchAnonOrNonAnonUserId()
        val userRoomIdText = userRoomId.toString()
        val anonRoomIdText = anonRoomId.toString()
        val paintViewedSource = analyticsArtistContent.paintViewedSource
        val appTheme = getAppTheme()
        val hapticSetting = getHapticFeedbackSetting()
        val userType = userType()
        val multiOutputEnabled = isMultiOutputEnabled()
        val userPrivacySetting = dreamPreferences.isUserProfilePublic().getAsAvoPrivacySetting()
        val artistId = analyticsArtistContent.artistId
        val numberOfLikes = analyticsArtistContent.numberOfLikes.toString()
        val artistName = analyticsArtistContent.artistUsername
        val artistPremiumStatus = analyticsArtistContent.isArtistPremium.getAsAvoPremiumStatus()
        val anonId = uniqueUserId()
        // Arguments are positional, and many are plain strings, so swapping two still compiles.
        // Keep the order matched to the Avo method's parameters.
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

    override suspend fun socialsClicked(socialPlatform: Avo.SocialPlatform) {
        val (anonRoomId, userRoomId) = fetchAnonOrNonAnonUserId()
        val userRoomIdText = userRoomId.toString()
        val anonRoomIdText = anonRoomId.toString()
        val appTheme = getAppTheme()
        val hapticSetting = getHapticFeedbackSetting()
        val multiOutputEnabled = isMultiOutputEnabled()
        val userPrivacySetting = dreamPreferences.isUserProfilePublic().getAsAvoPrivacySetting()
        val userType = userType()
        val hasAppOpenedBefore = (!dreamPreferences.getUserHasOnboarded()).toString()
        val anonId = uniqueUserId()
        // Same positional rule as paintViewed.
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


}
