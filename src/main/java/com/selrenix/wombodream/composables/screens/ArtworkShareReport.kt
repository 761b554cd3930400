package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.LocalPublishedArt
import sh.avo.Avo

/**
 * Sends a share event; fields this screen cannot know go as fixed placeholders. didEditWithText is true
 * only for a non-blank edit prompt, and a null prompt is sent as "not_applicable".
 */
suspend fun reportArtworkShared(selectedArt: LocalPublishedArt, appAnalytics: AppAnalytics) = appAnalytics.paintShared(
    paintId = selectedArt.taskId,
    paintName = selectedArt.name ?: "",
    shareSource = "<unknown>",
    creatorId = selectedArt.artistId,
    numberOfLikes = selectedArt.likesCount.toLong(),
    styleSource = Avo.StyleSource.UNKNOWN,
    paintSource = Avo.PaintSource.NOT_APPLICABLE,
    didEditWithText = !selectedArt.promptDetails?.editPrompt.isNullOrBlank(),
    instructPromptName = selectedArt.promptDetails?.editPrompt ?: "not_applicable",
    aspectRatio = selectedArt.aspectRatioDetails.asAvoAspectRatio(),
)
