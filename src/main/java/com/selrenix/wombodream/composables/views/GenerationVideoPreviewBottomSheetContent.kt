/*
 * Builds the content of a bottom sheet that shows a titled player for a generated video and a
 * download button. The caller supplies the video URL and a download callback. The button hands
 * that same URL back to the callback, so the composable keeps no state of its own.
 */
package com.selrenix.wombodream.composables.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.navigationBarsPadding
import com.selrenix.wombodream.component.element.FloatingButton
import com.selrenix.wombodream.component.text.SubheaderOne
import com.selrenix.wombodream.util.videoPlayer

@Composable
fun GenerationVideoPreviewBottomSheetContent(
    generationVideoUrl: String,
    onDownloadGenerationVideo: (String) -> Unit,
) {
    // Screen height in dp from the current configuration, used to cap the player's height. On a
    // 700 dp screen the player may be at most 600 dp tall.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp

    // A dark, full-width, centred column. Navigation bar padding keeps the download button above
    // the system navigation bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF2B2B2B))
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        SubheaderOne(
            text = "Video preview",
            color = Color.White,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Leave room below the player for the download button
        videoPlayer(
            sourceUrl = generationVideoUrl,
            modifier = Modifier
                .heightIn(max = screenHeight - 100.dp)
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The button is always enabled, and a tap passes generationVideoUrl to
        // onDownloadGenerationVideo.
        FloatingButton(
            text = "Download video",
            enabled = true,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            onClick = { onDownloadGenerationVideo(generationVideoUrl) }
        )
    }
}
