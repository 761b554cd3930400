/*
 * Draws one gallery art card: the artwork bitmap or a spinner placeholder, followed by a row with
 * the title, an optional quoted prompt and a share button. The card owns no state of its own. When
 * the caller passes a non-null downloadedImage, recomposition replaces the spinner with the image.
 * The share button only raises the caller-owned shouldShareArtwork flag, so the caller does the
 * actual sharing.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selrenix.wombodream.R
import com.selrenix.wombodream.api.model.GalleryArt
import com.selrenix.wombodream.datasource.ExportContentViewModel

@Composable
internal fun GalleryArtCardContent(
    downloadedImage: ImageBitmap?,
    galleryArt: GalleryArt,
    exportContentViewModel: ExportContentViewModel,
    context: Context,
    shouldShareArtwork: MutableState<Boolean>,
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // A null bitmap means the image has not arrived yet. The placeholder box has a fixed 418dp
        // height, so the title row below already has room while loading.
        if (downloadedImage != null) {
            // Only the top corners are rounded and no bottom padding is applied, so the image
            // joins the text row seamlessly. FillWidth scales the height to keep the bitmap's
            // aspect ratio.
            Image(
                bitmap = downloadedImage,
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 8.dp, top = 8.dp, end = 8.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)),
                contentScale = ContentScale.FillWidth,
            )
        } else {
            // Placeholder with a spinner while the image is still loading
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(418.dp)
                    .background(Color.Transparent),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = Color.White)
            }
        }

        // SpaceBetween keeps the text column at the start and the share button at the end,
        // whatever the title's length.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                // A null or blank name falls back to "Untitled"; for example, a name of "   "
                // shows "Untitled".
                Text(
                    text = galleryArt.name?.takeIf { name -> name.isNotBlank() } ?: "Untitled",
                    color = Color.White,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                )

                // The spacer sits inside this check, so no gap remains under the title when the
                // prompt is hidden.
                if (galleryArt.promptVisible) {
                    Spacer(modifier = Modifier.height(4.dp))

                    Text(
                        text = "\"${galleryArt.prompt}\"",
                        color = Color(0xA3FFFFFF),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            // The click only sets the flag to true; nothing in this composable sets it back.
            IconButton(
                onClick = {
                    shouldShareArtwork.value = true
                }
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_share),
                    tint = Color.White,
                    contentDescription = null,
                )
            }
        }
    }
}
