/*
 * Completes a permission-gated save. It clears the pending request flag, logs the save on a
 * background coroutine and may prompt for an app review. The download type it reports depends on
 * whether the user chose to save as a wallpaper. The review prompt appears only while the
 * preferences record no earlier review.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.selrenix.wombodream.analytics.AnalyticsState
import com.selrenix.wombodream.analytics.AnalyticsStateKey
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.composables.utils.showAppReview
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.util.DreamPreferences

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import sh.avo.Avo

class SaveArtworkWithPermissionAction(
    private val coroutineScope: CoroutineScope,
    private val dreamPreferences: DreamPreferences,
    private val context: Context,
    private val shouldRequestPermissionAndSaveDelegate: MutableState<Boolean>,
    private val appAnalytics: AppAnalytics,
    private val selectedArt: DreamContentViewModel.ViewGalleryArtworkSource,
    private val contentViewModel: DreamContentViewModel,
    private val shouldDownloadAsWallpaperDelegate: MutableState<Boolean>,
    private val userAuthenticationStateDelegate: State<DreamContentViewModel.UserAuthenticationState?>,
) : () -> Unit {
    override fun invoke() {
        // Cleared synchronously before anything else, so the pending-request flag is off even
        // before the analytics coroutine starts.
        shouldRequestPermissionAndSaveDelegate.value = false

        // The delegate values used below are read when the coroutine runs on the IO dispatcher,
        // not at the moment of the call.
        coroutineScope.launch(Dispatchers.IO) {
            val artCreationAnalyticsState =
                appAnalytics.intermediaryState(AnalyticsStateKey.ArtCreationState) as? AnalyticsState.ArtCreation
            val inputImageAnalyticsState = artCreationAnalyticsState?.inputImageAnalyticsState

            appAnalytics.paintSaved(
                if (shouldDownloadAsWallpaperDelegate.value) {
                    Avo.DownloadType.PHONE_BACKGROUND
                } else {
                    Avo.DownloadType.ORIGINAL
                },
                selectedArt.taskId,
                selectedArt.artworkName ?: "",
                inputImageAnalyticsState,
                contentViewModel.selectedViewGalleryArtworkIndex.toString(),
                userAuthenticationStateDelegate.value?.id ?: "null",
                paintSource = if (selectedArt is DreamContentViewModel.ViewGalleryArtworkSource.CurrentUser) {
                    // Only CurrentUser art counts as the profile feed; every other source is
                    // logged as the discover feed.
                    Avo.PaintSource.PROFILE_CREATED_FEED
                } else {
                    Avo.PaintSource.DISCOVER_FEED
                },
            )
        }

        // Checked on the calling thread right after the coroutine is launched, so the review
        // prompt does not wait for the analytics call.
        if (!dreamPreferences.userHasReviewed) {
            showAppReview(context, dreamPreferences)
        }
    }
}
