/*
 * Draws a bottom action row with equal-width publish and share buttons over a fading
 * surface-colored background. Pressing publish branches on the current authentication state: a
 * signed-in user's request is sent through the content view model in the caller's coroutine scope,
 * while an unknown or anonymous user gets the sign-up sheet. Either way, a separate IO coroutine
 * then logs the publish event from the stored art-creation analytics state. Share passes the same
 * publish request to the export view model.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.navigationBarsPadding
import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.AnalyticsState
import com.selrenix.wombodream.analytics.AnalyticsStateKey
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.api.model.GenerateArtSpecification
import com.selrenix.wombodream.api.model.PublishArtRequest
import com.selrenix.wombodream.component.element.LargeButton
import com.selrenix.wombodream.component.element.LargeSecondaryButton
import com.selrenix.wombodream.composables.utils.ArtSource
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.ExportContentViewModel
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reads userAuthenticationState and artworkName only inside click handlers, so each press uses
 * their values at that moment.
 */
@Composable
internal fun DreamResultActions(
    coroutineScope: CoroutineScope,
    openSheet: (BottomSheetUiType) -> Unit,
    userAuthenticationState: State<DreamContentViewModel.UserAuthenticationState?>,
    contentViewModel: DreamContentViewModel,
    publishArtRequest: PublishArtRequest,
    appAnalytics: AppAnalytics,
    generatedArt: GenerateArt,
    artworkName: MutableState<String>,
    exportContentViewModel: ExportContentViewModel,
    context: Context
) {
    // The gradient runs from surface color at 30% alpha to full surface color, and the 40dp top
    // padding leaves room for that fade. Navigation bar insets add padding only at the bottom,
    // because start and end are disabled.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    listOf(
                        WomboDreamTheme.colors.surfaceColor.copy(alpha =  0.3f),
                        WomboDreamTheme.colors.surfaceColor,
                        WomboDreamTheme.colors.surfaceColor
                    )
                )
            )
            .padding(
                top = 40.dp,
                start = 16.dp,
                end = 16.dp,
                bottom = 16.dp
            )
            .navigationBarsPadding(start = false, end = false),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both buttons use weight(1f), so they split the width left after the 16dp spacer equally.
        LargeSecondaryButton(
            stringResource(R.string.publish),
            null,
            true,
            Modifier.weight(1f),
            true
        ) {
            // Authenticated users publish on a new coroutine, so the click handler returns without
            // waiting for the request.
            when (userAuthenticationState.value) {
                is DreamContentViewModel.UserAuthenticationState.Authenticated -> coroutineScope.launch {
                    contentViewModel.publishArt(publishArtRequest)
                }

                // A null state counts as not signed in; any other state type does nothing here.
                null, is DreamContentViewModel.UserAuthenticationState.Anonymous -> openSheet(
                    BottomSheetUiType.SignUpSheet
                )

                else -> Unit
            }

            // Whether the user is signed in or not, we track the decision
            // to publish the art.
            coroutineScope.launch(Dispatchers.IO) {
                // If no intermediary state is stored under ArtCreationState, or it is another
                // AnalyticsState type, the event is not logged at all.
                val currentCreationState =
                    appAnalytics.intermediaryState(AnalyticsStateKey.ArtCreationState)
                        as? AnalyticsState.ArtCreation ?: return@launch

                val id = generatedArt.id
                // A blank or whitespace-only name is logged as the literal text "null".
                val name = artworkName.value.ifBlank { "null" }
                val prompt = currentCreationState.prompt
                val style = currentCreationState.style
                val image = currentCreationState.inputImageAnalyticsState
                // Each edit flag comes from the art's inputSpec; if inputSpec is null, every flag
                // is false and instructPromptName is null. allowedOnFeed copies isPublic from the
                // request, even when the sign-up sheet was shown and nothing was sent.
                appAnalytics.paintPublished(
                    id,
                    name,
                    image,
                    prompt,
                    style,
                    asVariation = generatedArt.inputSpec?.generationType == GenerateArtSpecification.GenerationType.VARIATION,
                    didEditWithText = generatedArt.inputSpec?.editPrompt != null,
                    instructPromptName = generatedArt.inputSpec?.editPrompt,
                    editedWithMask = generatedArt.inputSpec?.maskImage != null,
                    allowedOnFeed = publishArtRequest.isPublic,
                )
            }
        }
        // Fixed 16dp gap between the two weighted buttons.
        Spacer(Modifier.width(16.dp))
        LargeButton(
            stringResource(R.string.share),
            true,
            Modifier.weight(1f)
        ) {
            // Sharing works from publishArtRequest rather than generatedArt, and it does not
            // depend on the user being signed in.
            val exportData = ArtSource.DreamResult(publishArtRequest)
            exportContentViewModel.exportArtwork(
                exportData,
                context,
                ExportContentViewModel.ExportArtworkState.ExportType.SHARE
            )
        }
    }
}
