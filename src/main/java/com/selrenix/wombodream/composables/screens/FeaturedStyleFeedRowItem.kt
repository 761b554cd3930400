/*
 * Builds the per-item renderer for a lazy feed of featured styles. The factory captures the
 * premium flag and two callbacks, then returns a composable lambda that takes an item index and a
 * style that may be null. A non-null style becomes a rounded, clickable card showing its artwork,
 * with the name, a premium pill and the first tag laid over it. A null style draws nothing.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.selrenix.wombodream.api.model.FeaturedStyle
import com.selrenix.wombodream.component.text.LabelSmallSemibold
import com.selrenix.wombodream.component.text.SubheaderTwo
import com.selrenix.wombodream.ui.theme.WomboDreamTheme

/**
 * Returns a lambda instead of composing directly, so the caller can pass it as item content. The
 * flag and callbacks are fixed when this is called, so a change to isPremiumUser only takes effect
 * through a fresh call.
 */
fun FeaturedStyleFeedRowItem(
    isPremiumUser: Boolean,
    openPremiumStylesBottomSheet: () -> Unit,
    openCreateDream: (FeaturedStyle, Int) -> Unit,
): @Composable LazyItemScope.(index: Int, style: FeaturedStyle?) -> Unit =
    { index, style ->
        if (style != null) {
            Card(
                modifier = Modifier.clickable {
                    // Taps route two ways: premium=true with isPremiumUser=false opens the premium
                    // styles sheet, and any other combination calls openCreateDream(style, index).
                    if (style.premium && !isPremiumUser) {
                        openPremiumStylesBottomSheet()
                    } else {
                        openCreateDream(style, index)
                    }
                },
                shape = RoundedCornerShape(12.dp),
            ) {
                Column {
                    FeedImageBox(
                        imageUrl = style.artworkUrl,
                        contentDescription = style.name,
                        imageOverlay = {
                            Row(
                                modifier = Modifier.padding(start = 12.dp, end = 12.dp, top = 12.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                            ) {
                                SubheaderTwo(
                                    text = style.name,
                                    color = WomboDreamTheme.colors.onImageText,
                                )
                                // The pill only appears for premium styles, so the premium
                                // argument passed to it is always true here.
                                if (style.premium) {
                                    BoilStylePill(
                                        premium = style.premium,
                                    )
                                }
                            }


                            if (style.tags.isNotEmpty()) {
                                // Only the first tag is shown. The isNotEmpty check guards
                                // first(), which would throw NoSuchElementException on an empty
                                // list.
                                GradientSurface(
                                    modifier = Modifier
                                        .align(Alignment.BottomStart)
                                        .padding(bottom = 12.dp),
                                ) {
                                    Row(modifier = Modifier.padding(8.dp)) {
                                        LabelSmallSemibold(
                                            text = style.tags.first(),
                                            color = WomboDreamTheme.colors.onSurface,
                                        )
                                    }
                                }
                            }
                        },
                    )
                }
            }
        }
    }
