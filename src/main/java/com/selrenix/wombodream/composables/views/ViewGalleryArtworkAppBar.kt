/*
 * Draws two stateless top bars for viewing a single artwork. Each one shows a back arrow and
 * action icons and passes every tap to a lambda from the caller, which handles the navigation,
 * download, delete and print work. The first stacks its children in a Box, with the back arrow at
 * the start and the actions pinned to the end. The second lays out the back arrow, a title block
 * and a download icon in a Row. Both bars fill the width, sit below the status bar and apply the
 * caller's modifier last through then.
 */
package com.selrenix.wombodream.composables.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.statusBarsPadding
import com.selrenix.wombodream.R
import com.selrenix.wombodream.component.text.HeaderSeven
import com.selrenix.wombodream.component.text.SubheaderTwo
import com.selrenix.wombodream.ui.theme.WomboDreamTheme

@Composable
fun ViewGalleryArtworkAppBar(
    modifier: Modifier = Modifier,
    isPrintButtonVisible: Boolean,
    isPrintProcessing: Boolean,
    onBackPressed: () -> Unit,
    onBuyPrintPressed: () -> Unit,
    onDownloadPressed: () -> Unit,
    onDeletePressed: () -> Unit,
) {
    // The status-bar padding comes before the 48dp minimum height, so the content area keeps at
    // least 48dp below the inset.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .heightIn(min = 48.dp)
            .background(Color.Transparent)
            .then(modifier),
        contentAlignment = Alignment.TopStart,
    ) {
        // Aligned CenterStart inside the Box, so the arrow stays vertically centred however tall
        // the action row makes the bar.
        Icon(
            modifier = Modifier.clickable(
                onClick = { onBackPressed() },
            ).align(Alignment.CenterStart),
            painter = painterResource(id = R.drawable.ic_back_arrow),
            contentDescription = "Back",
            tint = WomboDreamTheme.colors.topBarIcon,
        )

        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When printing is hidden, the 8dp spacer is skipped too, so the download button is
            // the first item in the row with no leading gap.
            if (isPrintButtonVisible) {
                // The processing flag and the callback are passed to BuyPrintButton unchanged.
                BuyPrintButton(
                    isProcessing = isPrintProcessing,
                    onBuyPrintPressed = onBuyPrintPressed,
                )

                Spacer(Modifier.width(8.dp))
            }

            // The action icons use a fixed white tint, while the back arrow takes its tint from
            // the theme.
            IconButton(onClick = onDownloadPressed) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_download),
                    contentDescription = "Download",
                    tint = Color.White,
                )
            }

            IconButton(onClick = onDeletePressed) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_delete),
                    contentDescription = "Delete",
                    tint = Color.White,
                )
            }
        }
    }
}

@Composable
fun ViewArtistGalleryArtworkAppBar(
    username: String,
    artworkName: String,
    onBackPressed: () -> Unit,
    onDownloadPressed: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Here the 48dp minimum comes before the status-bar padding, so it includes the inset. With a
    // 24dp inset, the content can be as short as 24dp. SpaceBetween pushes the back and download
    // icons to the edges and leaves the title block between them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .statusBarsPadding()
            .background(Color.Transparent)
            .then(modifier),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_back_arrow),
            contentDescription = "Back",
            modifier = Modifier.clickable(
                onClick = { onBackPressed() }
            ),
            tint = WomboDreamTheme.colors.topBarIcon,
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title and the handle share a 154dp width and centred text, so each line is
            // centred in the same column.
            HeaderSeven(
                text = artworkName,
                color = WomboDreamTheme.colors.topBarText,
                modifier = Modifier.width(154.dp),
                textAlign = TextAlign.Center,
            )

            // The handle is shown with an "@" prefix, so a username of "ann" displays as "@ann".
            SubheaderTwo(
                text = "@$username",
                modifier = Modifier.width(154.dp),
                color = WomboDreamTheme.colors.topBarText,
                textAlign = TextAlign.Center,
            )
        }

        Icon(
            painter = painterResource(id = R.drawable.ic_download_cta),
            contentDescription = "Download",
            modifier = Modifier.clickable(onClick = { onDownloadPressed() }),
            tint = WomboDreamTheme.colors.topBarIcon,
        )
    }
}
