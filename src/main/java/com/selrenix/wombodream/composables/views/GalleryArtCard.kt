/*
 * Renders one gallery artwork card from a nullable bitmap that is used twice. A blurred copy,
 * loaded through Coil, fills the whole card as a background, with a vertical gradient multiplied
 * over it to darken it. The sharp bitmap, a title and an optional quoted prompt are stacked on
 * top. While the bitmap is still null, a spinner of fixed height takes the sharp image's place.
 * Whether the prompt shows depends on which artwork source subtype the card was given.
 */
package com.selrenix.wombodream.composables.views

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
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import com.selrenix.wombodream.R
import com.selrenix.wombodream.component.text.CardPrompt
import com.selrenix.wombodream.component.text.CardTitle
import com.selrenix.wombodream.composables.utils.CoilBlurTransformation
import com.selrenix.wombodream.composables.utils.artworkCardVerticalGradient
import com.selrenix.wombodream.datasource.DreamContentViewModel

@Composable
fun GalleryArtCard(
    galleryArtSource: DreamContentViewModel.ViewGalleryArtworkSource,
    bitmap: ImageBitmap?,
    modifier: Modifier = Modifier
) {
    // The painter's request takes its data from the same bitmap that the foreground shows. Because
    // of that, the background and the sharp image always come from one source.
    val painter: AsyncImagePainter = rememberAsyncImagePainter(ImageRequest.Builder(LocalContext.current).apply {
        data(bitmap?.asAndroidBitmap())
        crossfade(true)
        scale(Scale.FILL)
        placeholder(R.color.black)
        // The blur of radius 25 goes only into this background request. The foreground Image below
        // draws the bitmap directly, so it stays sharp.
        transformations(CoilBlurTransformation(25))
    }.build())

    // The clip comes before the caller's modifier in the chain. Any size or padding the caller
    // passes therefore sits inside the 12dp rounded corners.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .then(modifier),
        contentAlignment = Alignment.TopStart
    ) {
        // matchParentSize stretches the background to the Box's size, which the Column sets,
        // without adding to that size itself.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .drawWithCache {
                    // Inside drawWithCache the gradient is built once and reused on later draws
                    // until the size or the read state changes.
                    val gradient = artworkCardVerticalGradient(Color.Black.toArgb())
                    onDrawWithContent {
                        // The content is drawn first, so the gradient lands over the image.
                        // Multiply then darkens it toward the gradient's colours instead of
                        // covering it.
                        drawContent()
                        drawRect(brush = gradient, blendMode = BlendMode.Multiply)
                    }
                },
            contentScale = ContentScale.FillBounds
        )

        Column(
            modifier = Modifier.padding(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This check and the one below test opposite conditions, so each composition shows
            // either the sharp image or the spinner, never both.
            if (bitmap != null) {
                Image(
                    bitmap = bitmap,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(CornerSize(6.dp))),
                    contentScale = ContentScale.FillWidth
                )
            }

            if (bitmap == null) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(490.dp)
                        .background(Color.Transparent),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        color = Color.White
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(horizontalAlignment = Alignment.Start) {
                    // A null, empty or whitespace-only name falls back to the default string
                    // resource. For example, "  " gives the default text, while "Sky" is shown as
                    // it is.
                    CardTitle(
                        text = galleryArtSource.artworkName.takeIf { it.orEmpty().isNotBlank() }
                            ?: stringResource(R.string.default_dream_card_text),
                        color = Color.White,
                        modifier = Modifier.align(Alignment.Start)
                    )

                    // The when is used as a value and has no else branch, so every source subtype
                    // must be listed here. Only CurrentUser can hide the prompt, through its
                    // artwork's promptVisible flag; every other subtype always shows it.
                    val isPromptVisible: Boolean = when (galleryArtSource) {
                        is DreamContentViewModel.ViewGalleryArtworkSource.CurrentUser -> galleryArtSource.userArtwork.promptVisible
                        is DreamContentViewModel.ViewGalleryArtworkSource.Discover -> true
                        is DreamContentViewModel.ViewGalleryArtworkSource.FocusStyle -> true
                        is DreamContentViewModel.ViewGalleryArtworkSource.StyleFeed -> true
                        is DreamContentViewModel.ViewGalleryArtworkSource.Community -> true
                    }

                    if (isPromptVisible) {
                        Spacer(
                            modifier = Modifier.height(4.dp)
                        )

                        // The prompt is wrapped in literal double quotes and drawn at 64% white
                        // opacity, so it reads as secondary to the title.
                        CardPrompt(
                            text = "\"${galleryArtSource.prompt}\"",
                            color = Color.White.copy(alpha = 0.64f),
                            modifier = Modifier.align(Alignment.Start),
                        )
                    }
                }
            }
        }
    }
}
