/*
 * Draws the top bar over a result screen: a back arrow pinned to the start edge and, at the end
 * edge, an optional buy-print pill followed by a download icon button. The screen passes in the
 * visibility and processing flags plus three callbacks, and the bar holds no state of its own
 * beyond forwarding taps. BuyPrintButton gets the processing flag so it can swap its label for a
 * spinner and ignore taps until the caller clears the flag.
 */
package com.selrenix.wombodream.composables.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.accompanist.insets.statusBarsPadding

import com.selrenix.wombodream.R
import com.selrenix.wombodream.ui.theme.WomboDreamTheme

@Composable
fun ResultAppBar(
    isPrintButtonVisible: Boolean,
    isPrintProcessing: Boolean,
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit,
    onBuyPrintPressed: () -> Unit,
    onDownloadPressed: () -> Unit
) {
    // The caller's modifier is chained after the status-bar padding and transparent background, so
    // anything it adds applies inside the inset-padded area instead of replacing it.
    Box(
        Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .background(Color.Transparent)
            .then(modifier),
        contentAlignment = Alignment.TopStart
    ) {
        // A plain clickable is used instead of IconButton, so the touch target is only as large as
        // the drawable; it sits at CenterStart while the action row takes CenterEnd of the same
        // Box.
        Icon(
            painterResource(R.drawable.ic_back_arrow),
            "Back",
            Modifier
                .clickable { onBackPressed() }
                .align(Alignment.CenterStart),
            tint = WomboDreamTheme.colors.topBarIcon
        )

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .align(Alignment.CenterEnd)
        ) {
            // The spacer sits inside the condition so no 8 dp gap is left before the download
            // button when the print action is hidden.
            if (isPrintButtonVisible) {
                BuyPrintButton(isPrintProcessing, onBuyPrintPressed)
                Spacer(Modifier.width(8.dp))
            }

            IconButton(
                onClick = onDownloadPressed
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_download_image),
                    contentDescription = null,
                    tint = WomboDreamTheme.colors.topBarIcon
                )
            }
        }
    }
}

@Composable
fun BuyPrintButton(isProcessing: Boolean, onBuyPrintPressed: () -> Unit) {
    Box(contentAlignment = Alignment.Center) {
        Button(
            modifier = Modifier.height(40.dp),
            shape = RoundedCornerShape(30.dp),
            colors = ButtonDefaults
                .buttonColors(backgroundColor = Color.White, contentColor = Color.Black),
            onClick = {
                if (!isProcessing) {
                    // Taps while processing are dropped here; the Button itself stays enabled, so
                    // this check is what keeps a second request from starting.
                    onBuyPrintPressed()
                }
            },
            content = {
                if (isProcessing) {
                    // The 16 dp spinner replaces both icon and label, so the button narrows while
                    // processing, and the fixed 40 dp height keeps the bar from shifting
                    // vertically.
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        color = Color.Black
                    )
                } else {
                    Icon(
                        painter = painterResource(R.drawable.ic_buy_print),
                        contentDescription = null
                    )

                    Spacer(Modifier.width(8.dp))

                    Text(
                        text = stringResource(id = R.string.action_buy_print),
                        color = Color.Black,
                        fontWeight = FontWeight.Bold,
                        fontSize = 12.sp
                    )
                }
            }
        )
    }
}
