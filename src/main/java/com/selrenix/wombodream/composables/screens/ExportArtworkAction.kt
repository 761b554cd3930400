/*
 * Turns the current export state into a user action. When the state is Ready, a SHARE export hands
 * the bitmap and a title to the share launcher. A DOWNLOAD export saves the bitmap through
 * saveMediaToStorage, and the callback it passes clears the save-permission flag, logs a save
 * event on an IO coroutine and may prompt for an app review. Every input is held as Compose State
 * or MutableState, so each call reads current values rather than those captured at construction.
 * Any state other than Ready makes the call do nothing.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.selrenix.wombodream.analytics.AnalyticsState
import com.selrenix.wombodream.analytics.AnalyticsStateKey
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.composables.utils.saveMediaToStorage
import com.selrenix.wombodream.composables.utils.showAppReview
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.ExportContentViewModel
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.ShareImage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import sh.avo.Avo

class ExportArtworkAction(
    private val exportingArtState: State<ExportContentViewModel.ExportArtworkState?>,
    private val context: Context,
    private val shareResultLauncher: ManagedActivityResultLauncher<ShareImage, Unit>,
    private val scope: CoroutineScope,
    private val dreamPreferences: DreamPreferences,
    private val shouldRequestPermissionAndSave: MutableState<Boolean>,
    private val appAnalytics: AppAnalytics,
    private val generatedArt: GenerateArt,
    private val shouldDownloadAsWallpaper: MutableState<Boolean>,
    private val artworkName: MutableState<String>,
    private val userAuthenticationState: State<DreamContentViewModel.UserAuthenticationState?>,
) {
    /**
     * The operator modifier lets callers run this as exportAction(), and it reads
     * exportingArtState exactly once per call.
     */
    operator fun invoke() {
        when (val contentState = exportingArtState.value) {
            is ExportContentViewModel.ExportArtworkState.Ready -> {
                when (contentState.exportType) {
                    ExportContentViewModel.ExportArtworkState.ExportType.SHARE -> {
                        // A blank or whitespace-only artworkName, such as "  ", falls back to
                        // "Untitled" as the shared title.
                        shareResultLauncher.launch(
                            ShareImage(
                                contentState.bitmap,
                                if (artworkName.value.isBlank()) {
                                    "Untitled"
                                } else {
                                    artworkName.value
                                }
                            )
                        )
                    }

                    ExportContentViewModel.ExportArtworkState.ExportType.DOWNLOAD -> {
                        // The flag reset, analytics and review prompt live in the callback given
                        // to saveMediaToStorage, so they happen only when that helper invokes it.
                        saveMediaToStorage(context, contentState.bitmap) {
                            shouldRequestPermissionAndSave.value = false
                            scope.launch(Dispatchers.IO) {
                                // The safe cast with as? turns a missing or differently typed
                                // entry into null, so the event is still logged but without
                                // input-image data.
                                val artCreationState = appAnalytics.intermediaryState(AnalyticsStateKey.ArtCreationState) as? AnalyticsState.ArtCreation

                                // The download type comes from shouldDownloadAsWallpaper as read
                                // inside the coroutine, and a missing user id is sent as the
                                // literal string "null".
                                appAnalytics.paintSaved(
                                    if (shouldDownloadAsWallpaper.value) {
                                        Avo.DownloadType.PHONE_BACKGROUND
                                    } else {
                                        Avo.DownloadType.ORIGINAL
                                    },
                                    generatedArt.id,
                                    artworkName.value,
                                    artCreationState?.inputImageAnalyticsState,
                                    "<none>",
                                    userAuthenticationState.value?.id ?: "null",
                                    paintSource = Avo.PaintSource.OUTPUT_SCREEN,
                                )
                            }

                            // The review check runs directly in the callback, not in the IO
                            // coroutine, and is skipped once the preferences mark the user as
                            // having reviewed.
                            if (!dreamPreferences.userHasReviewed) {
                                showAppReview(context, dreamPreferences)
                            }
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
