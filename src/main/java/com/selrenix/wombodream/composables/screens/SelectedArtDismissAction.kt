/*
 * Callback run when the selected community artwork is dismissed: it may ask for an app review,
 * then clears the selection.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selrenix.wombodream.api.model.CommunityEntryWithArtwork
import com.selrenix.wombodream.composables.utils.showAppReview
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SelectedArtDismissAction(
    private val coroutineScope: CoroutineScope,
    private val dreamPreferences: DreamPreferences,
    private val context: Context,
    private val logger: Logger,
    private val selectedCommunityArt: MutableState<CommunityEntryWithArtwork?>
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch(Dispatchers.IO) {
        }

        // The review prompt is shown only while the preferences record that the user has not
        // reviewed yet.
        if (!dreamPreferences.userHasReviewed) {
            showAppReview(
                context = context,
                dreamPreferences = dreamPreferences,
                logger = logger,
            )
        }

        // The selection is cleared after the review check, whether or not the prompt was shown.
        selectedCommunityArt.value = null
    }
}
