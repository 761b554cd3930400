/*
 * Reports a published artwork in a fixed order: check sign-in, send the flag to the server, mark
 * the local copy flagged, then log an analytics event. The membership check reads the flow's
 * current value, so it reflects membership at the moment of the call. An unauthenticated user gets
 * a logged error, and nothing else happens.
 */
package com.selrenix.wombodream.datasource.report

import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.DreamService
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.dao.LocalPublishedArtDao
import com.selrenix.wombodream.api.model.LocalPublishedArt
import com.selrenix.wombodream.api.model.RemoteFlagArtworkReason
import com.selrenix.wombodream.composables.views.ReportArtworkReasonType
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository
import com.selrenix.wombodream.util.Logger
import javax.inject.Inject
import sh.avo.Avo

class ReportArtworkRepository @Inject constructor(
    private val localPublishedArtDao: LocalPublishedArtDao,
    private val appAnalytics: AppAnalytics,
    private val dreamService: DreamService,
    private val womboMembershipRepository: WomboMembershipRepository,
    private val logger: Logger
) {

    suspend fun reportLocalPublishedArt(localPublishedArt: LocalPublishedArt,
                                        reason: ReportArtworkReasonType,
                                        artworkReportedSource: Avo.ArtworkReportedSource
    ) {
        if (womboMembershipRepository.membershipFlow.value is Membership.UnAuthenticated) {
            logger.e("reportLocalPublishedArt. Unauthenticated user")
            return
        }

        // The server report comes first. If it throws, the local row is not marked flagged and no
        // analytics event fires.
        dreamService.reportArtwork(
            RemoteFlagArtworkReason(localPublishedArt.artworkId, reason)
        )

        // The upsert writes a copy with isFlagged set, so the caller's object is left unchanged.
        localPublishedArtDao.upsert(
            localPublishedArt.copy(isFlagged = true)
        )

        // A missing prompt becomes an empty string and a missing style becomes a placeholder name,
        // so the analytics call receives non-null text for these fields.
        val originalPrompt = localPublishedArt.promptDetails?.originalPrompt.orEmpty()
        val reasonType = reason.toAvoReason()
        val styleName = localPublishedArt.artworkStyle?.name ?: "<unknown>"

        appAnalytics.reportArtworkClicked(
            artworkReportedSource,
            reasonType,
            localPublishedArt.artworkId,
            localPublishedArt.name.orEmpty(),
            styleName,
            originalPrompt
        )
    }

}
