/*
 * Draws a dark panel with a close icon and two full-width export buttons. It keeps no state of its
 * own and hands every tap to the caller through its two lambdas. Both buttons call the same
 * onExportClick, so the caller tells them apart only by the Boolean: false from the first button
 * and true from the second. The close icon calls onCloseBottomSheet directly. Navigation-bar
 * insets are applied before the background, so the dark fill covers only the area inside those
 * insets.
 */
package com.selrenix.wombodream.composables.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Download
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.navigationBarsPadding

@Composable
fun DownloadBottomSheetView(
    onExportClick: (nostalgify: Boolean) -> Unit,
    onCloseBottomSheet: () -> Unit,
) {
    Box(
        modifier = Modifier
            .navigationBarsPadding(bottom = true, start = true, end = true)
            .background(Color(0xFF222222)),
        contentAlignment = Alignment.TopStart,
    ) {
        // The Column's own align(Center) overrides the Box's TopStart contentAlignment for this
        // child, and the 16dp padding sets the margin around the icon and both buttons.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            IconButton(onClick = onCloseBottomSheet) {
                Icon(Icons.Filled.Close, contentDescription = "", tint = Color.White)
            }
            // Spacing between the close icon and the first export button.
            Spacer(Modifier.height(8.dp))
            // The first byte of the background colour is alpha, so each button's fill is mostly
            // transparent over the panel. Padding comes before clip, so the rounded clip bounds
            // the button itself and leaves the 16dp gap below it unclipped.
            Button(
                onClick = { onExportClick(false) },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0x1A222222),
                    contentColor = Color.White,
                    disabledBackgroundColor = Color.Transparent
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
                    .align(Alignment.CenterHorizontally)
                    .clip(RoundedCornerShape(15.dp)),
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        Icons.Filled.Download,
                        contentDescription = "",
                        tint = Color.White,
                        modifier = Modifier.padding(end = 8.dp)
                    )
                    Text(text = "Export Your Life's Work")
                }
            }
            // This button has no bottom padding, so the space below it is only the Column's 16dp
            // padding.
            Button(
                onClick = { onExportClick(true) },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0x1A222222),
                    contentColor = Color.White,
                    disabledBackgroundColor = Color.Transparent
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
                    .clip(RoundedCornerShape(15.dp))
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        Icons.Filled.Download,
                        contentDescription = "",
                        tint = Color.White,
                        modifier = Modifier.padding(end = 8.dp)
                    )
                    Text(text = "Export Your Life's Nostalgify")
                }
            }

        }
    }
}
