/*
 * Handles a report reason picked for the selected community artwork: it snapshots the selection,
 * logs the report in a coroutine, then clears the selection and closes the sheet right away.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.CommunityEntryWithArtwork
import com.selrenix.wombodream.composables.views.ReportArtworkReasonType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sh.avo.Avo

private class ReportArtworkSelected(private val coroutineScope: CoroutineScope, private val closeBottomSheet: () -> Unit, private val appAnalytics: AppAnalytics, private val selectedCommunityArt: MutableState<CommunityEntryWithArtwork?>) : (ReportArtworkReasonType) -> Unit {
    override fun invoke(reason: ReportArtworkReasonType) {
        // Captured before launching because the selection is set to null just below, and the
        // coroutine may run after that; reading it inside could see null.
        val selectedArtwork = selectedCommunityArt.value
        coroutineScope.launch {
            val source = Avo.ArtworkReportedSource.LISTING_PAGE
            // Missing fields fall back to "<unknown>"; for example, a null selection logs
            // artworkId, style and originalPrompt all as "<unknown>".
            val originalPrompt =
                selectedArtwork?.artwork?.promptDetails?.originalPrompt
                    ?: "<unknown>"
            val avoReason = reason.toAvoReason()
            // Unlike the other fields, a missing name becomes an empty string rather than the
            // placeholder.
            val prompt = selectedArtwork?.artwork?.name.orEmpty()
            val artworkId = selectedArtwork?.artwork?.artworkId ?: "<unknown>"
            val style =
                selectedArtwork?.artwork?.artworkStyle?.name ?: "<unknown>"
            appAnalytics.reportArtworkClicked(
                source,
                avoReason,
                artworkId,
                prompt,
                style,
                originalPrompt
            )
        }
        // Clearing and closing happen synchronously, without waiting for the analytics coroutine
        // to finish.
        selectedCommunityArt.value = null
        closeBottomSheet()
    }
}
