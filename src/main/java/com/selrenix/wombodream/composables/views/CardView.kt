/*
 * Renders one gallery artwork as a rounded, translucent, clickable card. The card shows the
 * downloaded bitmap, or a spinner while it is null, followed by a title row with the art's name,
 * an optional quoted prompt and an optional share button. The card holds no state of its own: the
 * caller supplies the image and both callbacks. When the caller recomposes with a non-null
 * downloadedImage, the spinner is replaced by the picture. Taps anywhere on the card go to
 * onCardClicked, while the share icon calls onShareClick.
 */
package com.selrenix.wombodream.composables.views

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrenix.wombodream.R
import com.selrenix.wombodream.api.model.GalleryArt
import com.selrenix.wombodream.ui.theme.condorFonts
import com.selrenix.wombodream.ui.theme.interFonts

/**
 * Both callbacks default to no-ops and the share button is hidden by default, so a caller passing
 * only the art and image gets a card whose tap does nothing.
 */
@Composable
fun CardView(
    galleryArt: GalleryArt,
    downloadedImage: ImageBitmap?,
    shouldShowShareOnCard: Boolean = false,
    onShareClick: () -> Unit = {},
    onCardClicked: () -> Unit = {},
) {
    // These five grey-to-white stops feed only the image border brush, giving the picture a
    // metallic edge; the card's own border uses a flat translucent white.
    val gradientColors = listOf(
        Color(0xFFB4B5B7),
        Color(0xFFA8A8AA),
        Color(0xFFE2E2E4),
        Color(0xFFFFFFFF),
        Color(0xFFCFD1D3)
    )

    val brush = Brush.horizontalGradient(
        colors = gradientColors
    )

    val shape = RoundedCornerShape(12.dp)

    // Clip comes first so the background, border and click ripple that follow are all drawn inside
    // the 12dp rounded corners.
    Box(
        modifier = Modifier
            .clip(shape)
            .background(Color(0x1affffff))
            .border(BorderStroke(1.dp, Color(0x1affffff)), shape)
            .clickable(onClick = onCardClicked),
    ) {
        Column(Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {

            // This shadows the outer 12dp shape, so inside this Column every use of shape means
            // the 6dp corners around the image.
            val shape = RoundedCornerShape(6.dp)

            if (downloadedImage != null) {
                // FillWidth scales the bitmap to the column width and lets its height follow the
                // aspect ratio, so the card's height differs from image to image.
                Image(
                    bitmap = downloadedImage,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(alignment = Alignment.CenterHorizontally)
                        .border(
                            border = BorderStroke(1.dp, brush),
                            shape = shape
                        )
                        .clip(shape),
                    contentScale = ContentScale.FillWidth,
                )
            } else {
                // Placeholder while the image is not yet available
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(490.dp)
                        .background(Color.Transparent),
                    contentAlignment = Alignment.Center
                ) {
                    // The spinner sits centred in a fixed 490dp box, so the card keeps that height
                    // until the bitmap arrives and then resizes to the image's own height.
                    CircularProgressIndicator(
                        color = Color.White,
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // Null, empty or whitespace-only names fall back to the default card string; the
                // !! branch is reached only after isNullOrBlank returned false, so the name is
                // non-null there.
                val galleryArtName = if (galleryArt.name.isNullOrBlank())
                    stringResource(R.string.default_dream_card_text)
                else
                    galleryArt.name!!

                Column(
                    modifier = Modifier,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        galleryArtName,
                        modifier = Modifier
                            .align(Alignment.Start),
                        color = Color.White,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = condorFonts,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // The 4dp gap and prompt line are added only when promptVisible is true; the
                    // prompt is wrapped in literal double quotes and, like the title, cut to one
                    // line with an ellipsis.
                    if(galleryArt.promptVisible){
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            "\"${galleryArt.prompt}\"", modifier = Modifier
                                .align(Alignment.Start),
                            color = Color(0xA3FFFFFF),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = interFonts,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }

                }

                // With SpaceBetween the icon is pushed to the row's right edge when shown; the
                // IconButton handles its own taps, so pressing share does not also fire
                // onCardClicked.
                if (shouldShowShareOnCard) {
                    IconButton(
                        onClick = { onShareClick() }
                    ) {
                        Icon(
                            modifier = Modifier.size(24.dp),
                            tint = Color(0xffffffff),
                            imageVector = Icons.Default.Share,
                            contentDescription = ""
                        )
                    }
                }
            }
        }
    }
}
