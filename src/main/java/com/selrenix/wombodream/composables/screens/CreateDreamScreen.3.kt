package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.selrenix.wombodream.R
import com.selrenix.wombodream.api.model.LocalAspectRatio
import com.selrenix.wombodream.component.text.SubheaderThree
import com.selrenix.wombodream.ui.theme.WomboDreamTheme

/**
 * Draws one selectable ratio tile. Highlighting compares by equality with the caller's selection,
 * so a null selection leaves every tile with the thin border.
 */
@Composable
private fun AspectRatioItem(
    selectedAspectRatio: LocalAspectRatio?,
    aspectRatioItem: LocalAspectRatio,
    onAspectRatioSelected: (LocalAspectRatio) -> Unit,
) {
    // The selected ratio gets a thicker accent border
    val borderStroke = if (selectedAspectRatio == aspectRatioItem) {
        BorderStroke(2.dp, WomboDreamTheme.colors.purpleShade)
    } else {
        BorderStroke(0.75.dp, WomboDreamTheme.colors.textPrimary.copy(alpha = 0.7f))
    }
    // Premium ratios are tinted with the accent color
    val tintColor = if (aspectRatioItem.isPremium) {
        WomboDreamTheme.colors.purpleShade
    } else {
        WomboDreamTheme.colors.textPrimary.copy(alpha = 0.7f)
    }
    // The whole column, label included, is the tap target. It only reports this item upward; the
    // caller owns the selection and passes it back in.
    Column(
        modifier = Modifier.clickable { onAspectRatioSelected(aspectRatioItem) },
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Card(
            modifier = Modifier.size(60.dp),
            shape = RoundedCornerShape(6.dp),
            backgroundColor = Color.Transparent,
            border = borderStroke,
            elevation = 0.dp,
        ) {
            Box(
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 4.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Coil needs the SVG decoder factory to render this asset as vector art; the tint
                // below then recolors the whole image, so premium shapes match their label.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(aspectRatioItem.displayAsset)
                        .decoderFactory(SvgDecoder.Factory())
                        .build(),
                    contentDescription = aspectRatioItem.displayName,
                    modifier = Modifier.clip(RoundedCornerShape(6.dp)),
                    colorFilter = ColorFilter.tint(tintColor),
                )
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The label shares the image's tint so the pair read as one state.
            SubheaderThree(aspectRatioItem.displayName, tintColor)
            if (aspectRatioItem.isPremium) {
                // The star only marks premium ratios; its description keeps that marker readable
                // to screen readers.
                Icon(
                    painter = painterResource(R.drawable.ic_premium_star),
                    contentDescription = "premium content",
                    tint = WomboDreamTheme.colors.purpleShade,
                )
            }
        }
    }
}
