package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.LocalPublishedArt
import sh.avo.Avo

/**
 * Sends a share event; fields this screen cannot know go as fixed placeholders. withPrompt is true
 * only for a non-blank edit prompt, and a null prompt is sent as "not_applicable".
 */
suspend fun reportArtworkShared(selectedArt: LocalPublishedArt, appAnalytics: AppAnalytics) = appAnalytics.paintShared(
    paintId = selectedArt.taskId,
    paintName = selectedArt.name ?: "",
    paintOrientation = "<unknown>",
    premiumUserId = null,
    pinterestUserId = "<unknown>",
    wombousername = selectedArt.artistId,
    muralId = null,
    likeCount = selectedArt.likesCount,
    artUUID = "<unavailable>",
    styleSource = Avo.StyleSource.UNKNOWN,
    styleFavorite = false,
    paintSource = Avo.PaintSource.NOT_APPLICABLE,
    withPrompt = !selectedArt.promptDetails?.editPrompt.isNullOrBlank(),
    editPrompt = selectedArt.promptDetails?.editPrompt ?: "not_applicable",
    public = false,
    myPaint = false,
    aspectRatio = selectedArt.aspectRatioDetails.asAvoAspectRatio(),
)
