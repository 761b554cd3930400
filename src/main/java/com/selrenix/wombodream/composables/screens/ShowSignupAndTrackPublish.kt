/*
 * Callable handler that opens the signup bottom sheet and logs a publish analytics event. Invoking
 * it sets the sheet flag at once, then launches an IO coroutine in the given scope. That coroutine
 * combines the current art-creation analytics state with the artwork name and the consent
 * checkbox.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState
import com.selrenix.wombodream.analytics.AnalyticsState
import com.selrenix.wombodream.analytics.AnalyticsStateKey
import com.selrenix.wombodream.analytics.AppAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShowSignupAndTrackPublish(
    private val scope: CoroutineScope,
    private val showSignupBottomSheet: MutableState<Boolean>,
    private val appAnalytics: AppAnalytics,
    private val promptChecked: MutableState<Boolean>,
    private val artworkName: MutableState<String>,
) : () -> Unit {

    override fun invoke(): Unit = with(showSignupBottomSheet) {
        value = true

        // Records the publish event only when an art creation is in progress
        scope.launch(Dispatchers.IO) {
            // If the state is missing or of another type, the safe cast yields null and the
            // coroutine returns without logging.
            val artCreationState =
                appAnalytics.intermediaryState(AnalyticsStateKey.ArtCreationState) as? AnalyticsState.ArtCreation
                    ?: return@launch

            val prompt = artCreationState.prompt
            val style = artCreationState.style
            // A blank name is sent as null, so "  " becomes null while "Cat" stays "Cat".
            val publicName = artworkName.value.takeIf { it.isNotBlank() }
            val allowUseCases = promptChecked.value

            appAnalytics.paintPublished(
                prompt = prompt,
                styleName = style,
                publicName = publicName,
                allowUseArtForMarketing = allowUseCases,
            )
        }
    }
}
