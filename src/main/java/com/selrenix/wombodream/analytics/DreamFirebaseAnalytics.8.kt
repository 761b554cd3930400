package com.selrenix.wombodream.analytics

import com.selrenix.wombodream.util.DreamPreferences
import sh.avo.Avo
import sh.avo.AvoImpl

// This file shows part 8 of 18 of the DreamFirebaseAnalytics class. It holds the
// paint-saved and make-variations-clicked analytics events, which gather user and
// paint details and then send them through the Avo analytics client.
// Members used here but declared in other parts:
//   private suspend fun fetchAnonOrNonAnonUserId(): Pair<String?, String?>
//   private fun extractInputImagePositionAndInfluence(inputImageAnalyticsState: InputImageAnalyticsState): Pair<String, Avo.InfluenceLevel>
//   private fun extractInputImageType(inputImageAnalyticsState: InputImageAnalyticsState): Avo.InputImageType
//   private suspend fun userType(): Avo.UpPremiumStatus
//   private fun Boolean.asAvoVariation(): Avo.AsVariation
//   private fun getHapticFeedbackSetting(): Avo.UpHapticSetting
//   private fun getAppTheme(): Avo.UpAppTheme
//   private suspend fun uniqueUserId(): String
//   private fun isMultiOutputEnabled(): Avo.UpMultiOutputEnabled
//   private suspend fun userCredits(): Int
class DreamFirebaseAnalytics(
    private val avoAnalytics: AvoImpl,
    private val dreamPreferences: DreamPreferences,
) : AppAnalytics {

    override suspend fun paintSaved(
        downloadType: Avo.DownloadType,
        paintId: String,
        paintName: String,
        inputImageAnalyticsState: InputImageAnalyticsState,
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
        // Either id may be null. They are later passed with toString(), which turns a null into
        // the text "null" rather than failing.
        val (sessionUserId, anonUserId) = fetchAnonOrNonAnonUserId()

        val (row, influenceLevel) = extractInputImagePositionAndInfluence(inputImageAnalyticsState)
        val inputImageType = extractInputImageType(inputImageAnalyticsState)
        val appTheme = getAppTheme()
        val hapticSetting = getHapticFeedbackSetting()
        val premiumStatus = userType()
        val multiOutputEnabled = isMultiOutputEnabled()
        // A null asVariation means the caller did not say, so it is sent as UNKNOWN instead of
        // being mapped like a true or false value.
        val variation = asVariation?.asAvoVariation() ?: Avo.AsVariation.UNKNOWN
        val privacySetting = getAsAvoPrivacySetting(dreamPreferences.isUserProfilePublic())
        // The count is sent as text, so 42 likes goes out as "42".
        val likes = numberOfLikes.toString()
        val avoStylePremium = getAsAvoStylePremium(stylePremium)
        val editWithText = getAsAvoEditWithText(didEditWithText)
        val editWithMask = getAsAvoEditWithMask(editedWithMask)
        val avoUploadImageToEdit = getAsUploadImageToEdit(uploadImageToEdit)
        val uniqueId = uniqueUserId()
        // The flag is inverted before sending, so a user who has onboarded sends "false" and one
        // who has not sends "true".
        val notOnboarded = dreamPreferences.getUserHasOnboarded().not().toString()
        val credits = userCredits()

        // Avo takes these arguments by position, so their order must match its paintSaved
        // signature. Swapping two values of the same type would still compile but would send wrong
        // data.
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

    override suspend fun makeVariationsClicked() {
        // Same user properties as paintSaved, but this event carries no paint details.
        val (sessionUserId, anonUserId) = fetchAnonOrNonAnonUserId()

        val premiumStatus = userType()
        val hapticSetting = getHapticFeedbackSetting()
        val multiOutputEnabled = isMultiOutputEnabled()
        val appTheme = getAppTheme()
        val privacySetting = getAsAvoPrivacySetting(dreamPreferences.isUserProfilePublic())
        val uniqueId = uniqueUserId()
        val notOnboarded = dreamPreferences.getUserHasOnboarded().not().toString()
        val credits = userCredits()

        // Argument order here differs from paintSaved; for example, privacySetting comes before
        // anonUserId. It must match Avo's makeVariationsClicked signature.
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

}
