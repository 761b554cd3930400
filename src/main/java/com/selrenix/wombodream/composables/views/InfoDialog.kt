/*
 * Builds a modal dialog card that stacks a caller-supplied title, an optional banner, a centered
 * description, a primary button and an optional text-style secondary action. InfoDialog picks its
 * banner from an InfoDialogBannerResourceType subtype and takes each button's label and callback
 * from an InfoDialogAction. InfoDialogHeader is a bold 24sp text that a caller can pass into the
 * title slot. Clicking an action only runs that action's callback; the dialog closes only when the
 * caller stops composing it.
 */
package com.selrenix.wombodream.composables.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.selrenix.wombodream.R
import com.selrenix.wombodream.component.element.ButtonText
import com.selrenix.wombodream.component.element.FloatingButton
import com.selrenix.wombodream.component.text.BodyOne
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.ui.theme.interFonts

/**
 * Holds no visible-state of its own, so a caller usually shows it behind a flag and clears that
 * flag in onDismissed or in an action's onClick.
 */
@Composable
fun InfoDialog(
    title: @Composable () -> Unit,
    resourceType: InfoDialogBannerResourceType,
    descriptionText: String,
    primaryAction: InfoDialogAction,
    secondaryAction: InfoDialogAction? = null,
    onDismissed: () -> Unit
) {
    // Compose's Dialog calls onDismissRequest on a back press or a tap outside the card, but it
    // stays on screen until the caller removes InfoDialog from composition.
    Dialog(onDismissRequest = { onDismissed() }) {
        Card(
            shape = RoundedCornerShape(30.dp),
            backgroundColor = WomboDreamTheme.colors.surfaceColor
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(24.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    title()
                }

                // Only these two subtypes draw a banner; any other value leaves the title followed
                // directly by the 16dp spacer.
                if (resourceType is InfoDialogBannerResourceType.DrawableResource) {
                    Image(
                        painter = painterResource(id = resourceType.bannerImageResId),
                        contentDescription = "diffusion banner",
                        contentScale = ContentScale.Crop,
                    )
                } else if (resourceType is InfoDialogBannerResourceType.LottieAnimation){
                    // The bell animation comes from a fixed raw resource, so this branch reads
                    // nothing from resourceType. The composition is loaded through
                    // rememberLottieComposition and kept across recompositions.
                    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.notification_bell))

                    // Fixed at 232dp tall and looping with IterateForever for as long as the
                    // dialog is shown.
                    LottieAnimation(
                        composition,
                        modifier = Modifier.height(232.dp),
                        iterations = LottieConstants.IterateForever
                    )
                }

                Spacer(Modifier.height(16.dp))

                // Long descriptions are cut off after 8 lines, so the card's height stays bounded.
                BodyOne(
                    text = descriptionText,
                    color = WomboDreamTheme.colors.textPrimary,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    maxLines = 8,
                    textAlign = TextAlign.Center
                )

                Spacer(Modifier.height(16.dp))

                // Always enabled, with no top padding so it sits 16dp below the description. Its
                // 16dp bottom padding also ends the card when no secondary action is given.
                FloatingButton(
                    text = primaryAction.actionText,
                    enabled = true,
                    modifier = Modifier.padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 16.dp),
                    onClick = primaryAction.onClick
                )

                // The trailing 16dp spacer is added only here, so the secondary text gets the same
                // bottom margin that the primary button has without it.
                if (secondaryAction != null) {
                    ButtonText(
                        text = secondaryAction.actionText,
                        color = WomboDreamTheme.colors.purpleShade,
                        modifier = Modifier.clickable(onClick = { secondaryAction.onClick() }),
                        textAlign = TextAlign.Center,
                        maxLines = 2
                    )

                    Spacer(Modifier.height(16.dp))
                }
            }
        }
    }
}

/**
 * Takes an explicit color instead of a theme color, so callers choose the title color.
 */
@Composable
fun InfoDialogHeader(text: String, color: Color) {
    Text(
        text = text,
        color = color,
        fontSize = 24.sp,
        fontWeight = FontWeight.W700,
        fontFamily = interFonts,
        letterSpacing = (-1).sp,
        lineHeight = 32.sp,
    )
}
