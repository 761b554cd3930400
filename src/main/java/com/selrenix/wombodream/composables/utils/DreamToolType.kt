/*
 * Models the tiles of a tool grid and draws one tile as a square button with optional badges. A
 * tool is either Normal, which can carry a premium flag, a new flag, a usage counter and a coin
 * cost, or ComingSoon, which has only a label and an icon. DreamToolButton reads these fields to
 * choose the button's colours and enabled state. It draws the iteration counter in a corner and
 * marks premium icons with a badge placed from the icon's measured size. It also floats at most
 * one pill above the tile. IterationCounter colours the counter by how close it is to its limit.
 */
package com.selrenix.wombodream.composables.utils

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrenix.wombodream.R
import com.selrenix.wombodream.component.text.OverlineCaptionTitle
import com.selrenix.wombodream.ui.theme.darkPurple
import com.selrenix.wombodream.ui.theme.interFonts

/**
 * Every tool has a label and a drawable resource id, and the button passes iconResourceId straight
 * to painterResource.
 */
sealed interface DreamToolType {
    val text: String
    val iconResourceId: Int

    /**
     * A null counter hides the iteration counter. The button treats requiredWomboCoins three ways:
     * null lets the new badge show, a positive value shows a coin badge instead, and zero or below
     * shows neither badge even when isNew is true.
     */
    data class Normal(
        override val text: String,
        override val iconResourceId: Int,
        val isPremium: Boolean,
        val isNew: Boolean,
        val counter: Counter?,
        val requiredWomboCoins: Int?
    ) : DreamToolType

    /**
     * Drawn as a disabled button with no counter and no premium badge, and with a coming soon pill
     * above it.
     */
    data class ComingSoon(
        override val text: String,
        override val iconResourceId: Int
    ) : DreamToolType

    /**
     * Not a tool type itself; it is read only through Normal.counter and drawn by
     * IterationCounter.
     */
    data class Counter(val currentIteration: Int, val totalAllowedIterations: Int, val warningThreshold: Int)
}

@Composable
fun DreamToolButton(dreamToolType: DreamToolType, isClickable: Boolean, onClick: () -> Unit) {
    val density = LocalDensity.current
    // Converted to pixels once and kept across recompositions. It is used only to size the coming
    // soon pill. At a density of 2 it becomes 216 px, giving IntSize(216, 216).
    val roundedCornerSize = remember { with(density) { 108.dp.toPx() } }

    val pairColor: Pair<Color, Color>
    // isClickable only changes the colours, dimming both to half alpha; it does not disable the
    // button, so onClick still runs when it is false.
    if (isClickable) {
        pairColor = Color(0xFF535353) to Color.White
    } else {
        pairColor = Color(0xFF535353).copy(alpha = 0.5f) to Color.White.copy(alpha = 0.5f)
    }
    val (backgroundColor, contentColor) = pairColor
    // Only ComingSoon disables the button, which then uses the disabled colours below in place of
    // the colours chosen from isClickable.
    val isComingSoon: Boolean = dreamToolType is DreamToolType.ComingSoon

    Box(contentAlignment = Alignment.Center) {
        Button(
            modifier = Modifier.size(100.dp),
            onClick = onClick,
            enabled = !isComingSoon,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = backgroundColor,
                contentColor = contentColor,
                disabledBackgroundColor = Color(0xFF222222),
                disabledContentColor = Color.White.copy(alpha = 0.3f),
            ),
            contentPadding = PaddingValues(4.dp),
        ) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                val counterModifier = Modifier.align(Alignment.TopEnd)

                // ComingSoon tools, and Normal tools without a counter, draw nothing in the
                // top-end corner.
                val counter: DreamToolType.Counter? = (dreamToolType as? DreamToolType.Normal)?.counter
                if (counter != null) IterationCounter(counter, counterModifier)

                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Box(contentAlignment = Alignment.TopStart) {
                        // Icon size is tracked so the premium badge can be placed at its bottom end
                        val contentSizeState = remember { mutableStateOf(IntSize.Zero) }

                        var contentSizeModifier: Modifier = Modifier
                        val isPremium = (dreamToolType as? DreamToolType.Normal)?.isPremium ?: false
                        // The size callback is attached only for premium tools, so for all other
                        // tools the state stays IntSize.Zero. On a premium tool's first frame the
                        // badge is placed against a zero size. It moves once the measured size is
                        // written to the state and triggers a recomposition.
                        if (isPremium) contentSizeModifier = contentSizeModifier.onGloballyPositioned { contentSizeState.value = it.size }

                        val alignedModifier = Modifier.fillMaxWidth()
                        Box(modifier = alignedModifier, contentAlignment = Alignment.Center) {
                            Icon(
                                painter = painterResource(id = dreamToolType.iconResourceId),
                                contentDescription = "button icon",
                                modifier = contentSizeModifier,
                            )

                            if (isPremium) {
                                // Drawn after the main icon in the same centred box, so it sits on
                                // top of it. Tint Unspecified keeps the drawable's own colours
                                // instead of the button's content colour.
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_premium_dream_tool),
                                    contentDescription = "button icon",
                                    modifier = Modifier.bottomEndLayout(contentSizeState.value),
                                    tint = Color.Unspecified,
                                )
                            }
                        }
                    }
                    // The label takes the button's content colour, so it dims along with the icon,
                    // both from isClickable and when the button is disabled.
                    Text(
                        modifier = Modifier,
                        text = dreamToolType.text,
                        fontSize = 14.sp,
                        fontFamily = interFonts,
                        letterSpacing = (-0.4).sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 16.sp,
                    )
                }
            }
        }

        // At most one pill is drawn above the tile. For Normal tools the coin cost is checked
        // first, then the new flag. ComingSoon tools get the coming soon pill, placed through
        // topCenterLayout with the square built from roundedCornerSize instead of the offset used
        // by the other two.
        if (dreamToolType is DreamToolType.Normal) {
            val requiredWomboCoins = dreamToolType.requiredWomboCoins
            if (requiredWomboCoins != null) {
                if (requiredWomboCoins > 0) {
                    // Aligned to the outer box that wraps the 100 dp button, then lifted 10 dp so
                    // the pill straddles the tile's top edge.
                    Card(
                        modifier = Modifier.align(Alignment.TopCenter).offset(y = (-10).dp),
                        shape = RoundedCornerShape(16.dp),
                        backgroundColor = darkPurple,
                    ) {
                        Row(
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_wombo_coin),
                                contentDescription = "wombo coin",
                                modifier = Modifier.size(12.dp),
                                tint = Color.Unspecified,
                            )
                            OverlineCaptionTitle(
                                text = pluralStringResource(R.plurals.n_coins_cost_for_regeneration, requiredWomboCoins, requiredWomboCoins),
                                color = Color.White,
                            )
                        }
                    }
                }
            } else if (dreamToolType.isNew) {
                Card(
                    modifier = Modifier.align(Alignment.TopCenter).offset(y = (-10).dp),
                    shape = RoundedCornerShape(16.dp),
                    backgroundColor = darkPurple,
                ) {
                    Text(
                        text = stringResource(id = R.string.new_),
                        style = LocalTextStyle.current.copy(
                            fontFamily = interFonts,
                            fontSize = 10.sp,
                            fontStyle = FontStyle.Normal,
                            fontWeight = FontWeight.W500,
                            letterSpacing = (-0.24).sp,
                            lineHeight = 10.sp,
                        ),
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                    )
                }
            }
        } else if (isComingSoon) Card(
            modifier = Modifier.topCenterLayout(IntSize(roundedCornerSize.toInt(), roundedCornerSize.toInt())),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = Color(0xFF535353),
        ) {
            Text(
                text = stringResource(R.string.coming_soon),
                textAlign = TextAlign.Center,
                lineHeight = 10.sp,
                style = LocalTextStyle.current.copy(
                    fontFamily = interFonts,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.W400,
                    letterSpacing = (-0.24).sp,
                )
            )
        }
    }
}

@Composable
private fun IterationCounter(counter: DreamToolType.Counter, modifier: Modifier = Modifier) {
    // The branches are checked in order, so reaching the total wins over the warning threshold.
    // With a total of 5 and a threshold of 3: 5 gets the limit colour, 3 or 4 the warning colour,
    // and 0 to 2 the faint white. A value above the total, such as 6, is not equal to it and so
    // gets the warning colour.
    val color = when {
        counter.currentIteration == counter.totalAllowedIterations -> Color(0xFFFF685D)
        counter.currentIteration >= counter.warningThreshold -> Color(0xFFFFD25F)
        else -> Color.White.copy(alpha = 0.3f)
    }

    // Prints the raw numbers as current/total, for example 3/5, with no clamping.
    Text(
        text = "${counter.currentIteration}/${counter.totalAllowedIterations}",
        modifier = modifier,
        color = color,
        fontSize = 12.sp,
        fontFamily = interFonts,
        letterSpacing = (-0.4).sp,
        lineHeight = 20.sp,
    )
}
