/*
 * Renders one scrollable row whose first slot is a fixed info button and whose remaining slots
 * come from artStyles, one per entry. Selection is not held here: a tile counts as selected when
 * its id equals selectedArtStyle's id, so the caller owns that state and updates it from
 * onSetArtStyle. The user's isPremium and each style's own isPremium flag together decide whether
 * a tile carries the star.
 */
package com.selrenix.wombodream.composables.views

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.selrenix.wombodream.R
import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.component.text.LabelSmallTitle
import com.selrenix.wombodream.ui.theme.WomboDreamTheme

/**
 * The art-style picker: an info button, then one tile per style in a horizontal row. The selected
 * style is outlined; premium styles carry a star for users without premium, and a tap on any tile
 * goes to onSetArtStyle, which decides what a free user may pick.
 */
@Composable
fun ArtStyleItem(
    isPremium: Boolean,
    artStyles: List<ArtStyle>,
    selectedArtStyle: ArtStyle?,
    onSetArtStyle: (ArtStyle) -> Unit,
    onInfoClicked: () -> Unit
) {
    // Tiles sit 8 dp apart with 16 dp of padding at both ends of the scroll, and Alignment.Top
    // keeps the 48 dp info button level with the tops of the taller tiles.
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        contentPadding = PaddingValues(horizontal = 16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The info button is its own item outside artStyles, so it scrolls with the tiles and is
        // present even when artStyles is empty.
        item {
            IconButton(onClick = onInfoClicked, modifier = Modifier.size(48.dp)) {
                Icon(
                    imageVector = Icons.Outlined.Info,
                    contentDescription = "Art style info",
                    tint = WomboDreamTheme.colors.textPrimary
                )
            }
        }
        // Keying by id lets the row keep each tile's identity across list changes; LazyRow
        // requires these keys to be unique, so two styles sharing an id cannot both be shown.
        items(artStyles, key = { it.id }) { artStyle ->
            val isSelected = artStyle.id == selectedArtStyle?.id
            // The whole 96 dp column, image and label, is the tap target, and premium styles are
            // not blocked here, so onSetArtStyle receives every tap.
            Column(
                modifier = Modifier
                    .width(96.dp)
                    .clickable { onSetArtStyle(artStyle) },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box {
                    // Every tile gets the 2 dp border and only its colour changes, purple when
                    // selected and transparent otherwise; it uses the same 12 dp corner shape as
                    // the clip, so the outline follows the rounded image.
                    AsyncImage(
                        model = artStyle.photoUrl,
                        contentDescription = artStyle.name,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .size(96.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .border(
                                BorderStroke(
                                    2.dp,
                                    if (isSelected) WomboDreamTheme.colors.purpleShade else Color.Transparent
                                ),
                                RoundedCornerShape(12.dp)
                            )
                    )
                    // For example, a premium style shows no star when the user's isPremium is
                    // true, and a style whose own isPremium is false never shows one.
                    if (artStyle.isPremium && !isPremium) {
                        // Color.Unspecified leaves the drawable's own colours untinted; the star
                        // is pinned to the image's top-end corner, inset 6 dp, inside the Box.
                        Icon(
                            painter = painterResource(R.drawable.ic_premium_star),
                            contentDescription = "premium style",
                            tint = Color.Unspecified,
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(6.dp)
                                .size(20.dp)
                        )
                    }
                }
                Spacer(Modifier.height(4.dp))
                // The label takes the same purple as the outline when selected, so the name and
                // border change together.
                LabelSmallTitle(
                    text = artStyle.name,
                    color = if (isSelected) WomboDreamTheme.colors.purpleShade else WomboDreamTheme.colors.textPrimary,
                )
            }
        }
    }
}
