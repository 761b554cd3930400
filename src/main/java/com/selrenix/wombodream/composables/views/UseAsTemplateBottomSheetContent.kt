/*
 * Builds the option list of a bottom sheet as a single vertical column of full-width tappable
 * rows. Each row hands its tap to a callback the caller supplies, so this code holds no state and
 * decides nothing about what a choice does. Three rows appear only when their matching flag is
 * true, while "Use as input image" is always shown. The gaps are arranged so that any two visible
 * rows are always 16dp apart, whichever options are hidden.
 */
package com.selrenix.wombodream.composables.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.insets.navigationBarsPadding
import com.selrenix.wombodream.R
import com.selrenix.wombodream.component.text.OverlineMiniCaption
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.ui.theme.interFonts

/**
 * The flags are paired with callbacks, except that the input image option has none and is always
 * offered. In the column's modifier, background comes before navigationBarsPadding, so the surface
 * color also fills the inset area. The bottom padding is added inside that inset.
 */
@Composable
fun UseAsTemplateBottomSheetContent(
    isMakeVariationSupported: Boolean,
    onMakeVariationsClicked: () -> Unit,
    onUseAsInputImageClicked: () -> Unit,
    isCreateWithThisPromptSupported: Boolean,
    onCreateWithThisPromptClicked: () -> Unit,
    isTryThisStyleSupported: Boolean,
    onTryThisStyleClicked: () -> Unit
) =
    Column(
        modifier = Modifier.fillMaxWidth().background(WomboDreamTheme.colors.surfaceColor)
            .navigationBarsPadding().padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // This top gap and the one after the icon put 16dp above and below the header graphic.
        Spacer(Modifier.height(16.dp))

        // The header graphic is only decoration and has no click handler. Gray tint overrides the
        // drawable's own colors.
        Icon(
            painterResource(id = R.drawable.modal_top),
            contentDescription = "modal top",
            tint = Color.Gray
        )

        Spacer(Modifier.height(16.dp))

        // The trailing spacer sits inside this block, so hiding the row leaves no empty gap. The
        // later optional rows put their spacer before the row for the same reason.
        if (isMakeVariationSupported) {
            // clickable is applied before the horizontal padding, so taps in the 16dp side margins
            // also trigger the callback.
            Row(
                modifier = Modifier.fillMaxWidth().clickable(onClick = onMakeVariationsClicked)
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Color.Unspecified keeps the drawable's own colors. The other row icons are
                // tinted textPrimary.
                Icon(
                    painter = painterResource(id = R.drawable.ic_make_variations),
                    contentDescription = "button icon",
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.width(16.dp))
                // This column stacks the title above the premium caption, making this row taller
                // than the single-line rows below.
                Column {
                    // W700 is the same weight as the Bold used by the other rows, but this title
                    // is 16sp rather than 17sp. maxLines = 1 keeps the title to a single line.
                    Text(
                        text = "Make variations",
                        color = WomboDreamTheme.colors.purpleShade,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W700,
                        fontFamily = interFonts,
                        letterSpacing = (-0.25).sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 19.36.sp,
                        maxLines = 1,
                    )
                    // The caption and star are only visual markers. Nothing here checks any
                    // entitlement, and a tap goes straight to onMakeVariationsClicked.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        OverlineMiniCaption("PREMIUM", WomboDreamTheme.colors.purpleShade)
                        Icon(
                            painterResource(id = R.drawable.ic_premium_star),
                            contentDescription = "premium content",
                            tint = WomboDreamTheme.colors.purpleShade
                        )
                    }
                }
            }
            Spacer(Modifier.height(16.dp))
        }

        // This row has no flag, so it is the one option that always renders. That guarantees the
        // sheet is never empty.
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onUseAsInputImageClicked)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tinting with textPrimary makes the icon match the label color under whatever theme
            // colors are active.
            Icon(
                painter = painterResource(id = R.drawable.ic_use_as_input_image),
                contentDescription = "button icon",
                tint = WomboDreamTheme.colors.textPrimary
            )

            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = "Use as input image",
                color = WomboDreamTheme.colors.textPrimary,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = interFonts,
                letterSpacing = (-0.25).sp,
                textAlign = TextAlign.Center,
                lineHeight = 25.5.sp,
                maxLines = 1
            )
        }

        // The spacer comes first and sits inside the condition. When the flag is false, the row
        // after "Use as input image" keeps exactly one 16dp gap.
        if (isCreateWithThisPromptSupported) {
            Spacer(Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth().clickable(onClick = onCreateWithThisPromptClicked)
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_create_with_this_prompt),
                    contentDescription = "button icon",
                    tint = WomboDreamTheme.colors.textPrimary
                )

                Spacer(modifier = Modifier.width(16.dp))
                // This label shares its size, weight, spacing and line height with the other plain
                // rows. That keeps the rows' heights consistent.
                Text(
                    text = "Create with this prompt",
                    color = WomboDreamTheme.colors.textPrimary,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = interFonts,
                    letterSpacing = (-0.25).sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 25.5.sp,
                    maxLines = 1
                )
            }
        }

        // This block follows the same spacer-before-row pattern, so it can be hidden alone or
        // together with the prompt row without doubling any gap.
        if (isTryThisStyleSupported) {
            Spacer(Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth().clickable(onClick = onTryThisStyleClicked)
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_try_this_style),
                    contentDescription = "button icon",
                    tint = WomboDreamTheme.colors.textPrimary
                )

                Spacer(modifier = Modifier.width(16.dp))
                Text(
                    text = "Try style",
                    color = WomboDreamTheme.colors.textPrimary,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = interFonts,
                    letterSpacing = (-0.25).sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 25.5.sp,
                    maxLines = 1
                )
            }
        }

        // This spacer adds to the column's 16dp bottom padding. The last visible row therefore
        // sits 32dp above the navigation bar inset.
        Spacer(Modifier.height(16.dp))
    }
