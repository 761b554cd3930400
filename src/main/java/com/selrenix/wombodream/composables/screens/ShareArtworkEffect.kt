/*
 * Shares the exported artwork once its export is ready.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.composables.utils.shareArtwork
import com.selrenix.wombodream.datasource.ExportContentViewModel.ExportArtworkState
import kotlinx.coroutines.CoroutineScope

private class ShareArtworkEffect(
	private val exportingArtState: State<ExportArtworkState>,
	private val context: Context,
	private val analytics: AppAnalytics,
	private val scope: CoroutineScope,
	private val shouldShareArtwork: MutableState<Boolean>
) {
	suspend operator fun invoke() {
		val state = exportingArtState.value

		// Only a Ready state with export type SHARE passes here. Other states and other export
		// types do nothing.
		if (state is ExportArtworkState.Ready && state.exportType == ExportArtworkState.ExportType.SHARE) {
			// The flag gates sharing, so a Ready state alone never triggers it.
			if (shouldShareArtwork.value) {
				// Clearing the flag first makes sharing one-shot. If this runs twice while the
				// state stays Ready, the second run sees false and skips.
				shouldShareArtwork.value = false
				shareArtwork(context, state.bitmap, "dream", analytics, scope)
			}
		}
	}
}
