/*
 * Each public sheet fills in the private PremiumBenefitSheet with its own title, header text,
 * banner drawable and button handler; the button text is the same view_all_benefits string in all
 * five. Titles and headers mix string resources and fixed English text, and every header is split
 * by two line breaks into three lines to fit the shared layout's three-line limit. The style and
 * generation-video sheets use their own banners; the other three share premium_perks_banner.
 */
package com.selrenix.wombodream.composables.views

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.selrenix.wombodream.R
import com.selrenix.wombodream.component.element.FloatingButton
import com.selrenix.wombodream.component.text.HeaderThree
import com.selrenix.wombodream.component.text.SubheaderOne
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.ui.theme.purple2

// The sheets that answer a free user's tap on a premium feature. Each has the layout of
// PremiumMultiOutputBenefitBottomSheetContent: a title, the feature's banner fading into the
// sheet, a lock, what Premium gives and one button.

@Composable
fun PremiumAspectRatioBenefitBottomSheet(onUpgradeClicked: () -> Unit) = PremiumBenefitSheet(
    title = "More aspect ratios",
    header = "Create in every\naspect ratio with\nDream Premium",
    bannerResId = R.drawable.premium_perks_banner,
    buttonText = stringResource(R.string.view_all_benefits),
    onButtonClicked = onUpgradeClicked
)

/**
 * Shown for a premium style; the button only calls onUpgradeClicked, leaving navigation to the
 * caller.
 */
@Composable
fun PremiumStyleBenefitBottomSheet(onUpgradeClicked: () -> Unit) = PremiumBenefitSheet(
    title = "Premium styles",
    header = "Create with every\nstyle with\nDream Premium",
    bannerResId = R.drawable.premium_styles_perk,
    buttonText = stringResource(R.string.view_all_benefits),
    onButtonClicked = onUpgradeClicked
)

/**
 * The title comes from a string resource here, while the header stays fixed text.
 */
@Composable
fun PremiumGenerationVideoBenefitBottomSheetContent(openBenefitsPage: () -> Unit) = PremiumBenefitSheet(
    title = stringResource(R.string.video_of_your_artwork_generating),
    header = "Watch your artwork\ncome to life with\nDream Premium",
    bannerResId = R.drawable.premium_save_as_video_perk,
    buttonText = stringResource(R.string.view_all_benefits),
    onButtonClicked = openBenefitsPage
)

/**
 * Reuses the shared perks banner; the handler becomes the button's onClick unchanged.
 */
@Composable
fun PremiumRemoveWatermarkBottomSheetContent(openRemoveWatermarkBenefitPage: () -> Unit) = PremiumBenefitSheet(
    title = stringResource(R.string.remove_watermark),
    header = "Download without\nwatermark with\nDream Premium",
    bannerResId = R.drawable.premium_perks_banner,
    buttonText = stringResource(R.string.view_all_benefits),
    onButtonClicked = openRemoveWatermarkBenefitPage
)

@Composable
fun PremiumVariationsBenefitBottomSheetContent(openVariationBenefitPage: () -> Unit) = PremiumBenefitSheet(
    title = "Make variations",
    header = "Make variations of\nyour artwork with\nDream Premium",
    bannerResId = R.drawable.premium_perks_banner,
    buttonText = stringResource(R.string.view_all_benefits),
    onButtonClicked = openVariationBenefitPage
)

/**
 * Lays out top to bottom a grab handle and the title, then a Box in which the banner, a scrim and
 * the lock, header and button column overlap.
 */
@Composable
private fun PremiumBenefitSheet(
    title: String,
    header: String,
    @DrawableRes bannerResId: Int,
    buttonText: String,
    onButtonClicked: () -> Unit
) {
    // The background is applied before navigationBarsPadding, so the surface colour also fills the
    // area behind the navigation bar while the content is lifted above it; the extra 16 dp keeps
    // the button off the sheet's lower edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(WomboDreamTheme.colors.surfaceColor)
            .navigationBarsPadding()
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(16.dp))
        // The gray-tinted modal_top drawable marks the top edge of the sheet.
        Icon(
            painter = painterResource(id = R.drawable.modal_top),
            contentDescription = "modal top",
            tint = Color.Gray
        )
        Spacer(Modifier.height(16.dp))
        SubheaderOne(
            text = title,
            color = WomboDreamTheme.colors.textPrimary,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(16.dp))
        // The Box takes the size of its largest child; BottomCenter places the scrim and the text
        // column against its bottom, over the lower part of the banner.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.BottomCenter) {
            // Only the banner is aligned TopStart; with a null contentDescription it is treated as
            // decoration by accessibility services.
            Image(
                painter = painterResource(id = bannerResId),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopStart),
                contentScale = ContentScale.Crop
            )
            // Drawn after the banner, the scrim lies on top of it, and tinting it with the surface
            // colour makes the banner fade into the sheet in any theme.
            Image(
                painter = painterResource(id = R.drawable.benefits_bottom_scrim),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(WomboDreamTheme.colors.surfaceColor)
            )
            // Drawn last, so the lock, header and button sit above both images, anchored to the
            // bottom of the Box.
            Column(
                modifier = Modifier.align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_locked_premium_style),
                    contentDescription = null,
                    tint = purple2
                )
                // maxLines = 3 matches the three lines the callers' headers are split into; a
                // longer header is cut off.
                HeaderThree(
                    text = header,
                    color = WomboDreamTheme.colors.textPrimary,
                    maxLines = 3,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(16.dp))
                // Always enabled, since the sheet offers this one action.
                FloatingButton(
                    text = buttonText,
                    enabled = true,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    onClick = onButtonClicked
                )
            }
        }
    }
}
