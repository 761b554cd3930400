/*
 * Renders a focus-style artwork tile. The top-level composable draws the cropped image, darkened
 * toward the bottom by FocusStyleArtworkDrawCache, with the username at top-left and the name and
 * prompt at bottom-left. The class of the same name wraps that content in a bordered, rounded,
 * clickable Card for lazy-list items and reports taps with the item index and the artwork. Null
 * items draw nothing, and both parts use the same 184×180 dp size.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.rememberImagePainter
import com.selrenix.wombodream.api.model.FocusStyleArt
import com.selrenix.wombodream.component.text.LabelSmallBody
import com.selrenix.wombodream.component.text.SubheaderTwo
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.ui.graphics.Color

@Composable
fun FocusStyleArtworkCard(
    artwork: FocusStyleArt,
) = Box(
    contentAlignment = Alignment.Center,
) {

    // drawWithCache rebuilds the gradient brush only when the image size changes, not on every
    // frame.
    Image(
        painter = rememberImagePainter(artwork.artworkUrl),
        contentDescription = null,
        modifier = Modifier
            .size(184.dp, 180.dp)
            .drawWithCache(FocusStyleArtworkDrawCache),
        contentScale = ContentScale.Crop,
    )

    SubheaderTwo(
        text = "@${artwork.username}",
        modifier = Modifier
            .align(Alignment.TopStart)
            .padding(12.dp, 12.dp, 0.dp, 0.dp),
        color = WomboDreamTheme.colors.onImageText,
    )

    Column(
        modifier = Modifier
            .align(Alignment.BottomStart)
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Null name or prompt fall back to an empty string, because these text composables take a
        // non-null String.
        SubheaderTwo(
            text = artwork.name ?: "",
            color = WomboDreamTheme.colors.onImageText,
        )

        // The prompt uses the same on-image colour as the name, at half its alpha.
        LabelSmallBody(
            text = artwork.prompt ?: "",
            color = WomboDreamTheme.colors.onImageText.copy(alpha = .5f),
        )
    }
}

class FocusStyleArtworkCard(
    private val onFocusStyleArtworkClicked: (index: Int, focusStyleArt: FocusStyleArt) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int, focusStyleArt: FocusStyleArt?) {
        // An early return for a null item leaves that slot empty.
        val art = focusStyleArt ?: return

        val shape = RoundedCornerShape(12.dp)

        val borderStroke = BorderStroke(
            width = 1.dp,
            color = Color.Black
        )

        Card(
            modifier = Modifier
                .size(184.dp, 180.dp)
                .clickable {
                    onFocusStyleArtworkClicked(index, art)
                },
            shape = shape,
            border = borderStroke,
        ) {
            // This resolves to the top-level composable function, not this class's constructor,
            // because the argument is a FocusStyleArt rather than a callback.
            FocusStyleArtworkCard(art)
        }
    }
}
