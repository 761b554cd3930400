package com.selrenix.wombodream.analytics

import com.selrenix.wombodream.util.DreamPreferences
import sh.avo.Avo
import sh.avo.AvoImpl

// This file shows one part of the DreamFirebaseAnalytics class. This part builds and sends
// the paint-shared event, gathering user, paint and preference details before the call.
// Members declared elsewhere in the class that this part uses:
//   private suspend fun fetchAnonOrNonAnonUserId(): Pair<String, String>
//   private fun extractInputImagePositionAndInfluence(inputImageAnalyticsState: InputImageAnalyticsState): Pair<String, Avo.InfluenceLevel>
//   private fun extractInputImageType(inputImageAnalyticsState: InputImageAnalyticsState): Avo.InputImageType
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

    override suspend fun paintShared(
        paintId: String,
        paintName: String,
        shareSource: String,
        inputImageAnalyticsState: InputImageAnalyticsState,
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
        // Both ids come from a single lookup and fill two separate slots later in the call.
        val (actualUserId, otherUserId) = fetchAnonOrNonAnonUserId()
        // Position, influence and the image type below are read from the same state, so all three
        // describe one input image.
        val (inputImageNumber, inputImageInfluence) = extractInputImagePositionAndInfluence(
            inputImageAnalyticsState
        )
        val inputImageType = extractInputImageType(inputImageAnalyticsState)

        // Arguments are positional, so their order must match Avo's paintShared parameters;
        // swapping two String slots would still compile. Arguments run left to right, so the
        // suspend lookups uniqueUserId, userType and userCredits execute in that order during the
        // call. Likes are sent as text, so 12 becomes "12". The onboarding flag is inverted, so
        // "true" means not yet onboarded.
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
                // A null asVariation is reported as UNKNOWN rather than folded into FALSE, which
                // keeps three distinct values.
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
            getAsAvoStylePremium(stylePremium),
            creatorId,
            getAsAvoEditWithText(didEditWithText),
            instructPromptName,
            getAsAvoEditWithMask(editedWithMask),
            getAsUploadImageToEdit(uploadImageToEdit),
            aspectRatio,
            actualUserId.toString(),
            getAppTheme(),
            getHapticFeedbackSetting(),
            isMultiOutputEnabled(),
            otherUserId.toString(),
            getAsAvoPrivacySetting(dreamPreferences.isUserProfilePublic),
            userType(),
            (!dreamPreferences.userHasOnboarded).toString(),
            -1,
            -1,
            userCredits(),
        )
    }

}
