/*
 * Renders the body of a bottom sheet that promotes creating more outputs per generation with Dream
 * Premium. The layout has a gray icon and a title on top, followed by a banner image. The banner
 * has a surface-tinted scrim over it, and a lock icon, headline and button are stacked at its
 * bottom. The only input is the callback run by the button, and the composable keeps no state of
 * its own.
 */
package com.selrenix.wombodream.composables.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.google.accompanist.insets.navigationBarsPadding
import com.selrenix.wombodream.R
import com.selrenix.wombodream.component.element.FloatingButton
import com.selrenix.wombodream.component.text.HeaderThree
import com.selrenix.wombodream.component.text.SubheaderOne
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.ui.theme.purple2

/**
 * openBenefitsPage is called only from the button's click; this composable does not navigate on
 * its own.
 */
@Composable
fun PremiumMultiOutputBenefitBottomSheetContent(
    openBenefitsPage: () -> Unit
) {
    // The background is applied before navigationBarsPadding, so the surface color also fills the
    // navigation-bar inset while the content sits above it with another 16dp.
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
        // Gray icon centered at the top of the sheet, with 16dp of space above and below.
        Icon(
            painter = painterResource(id = R.drawable.modal_top),
            contentDescription = "modal top",
            tint = Color.Gray
        )
        Spacer(Modifier.height(16.dp))
        SubheaderOne(
            text = "Create more outputs",
            color = WomboDreamTheme.colors.textPrimary,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(16.dp))
        // The Box takes the size of its largest child; children without their own align fall back
        // to BottomCenter.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.BottomCenter) {
            Image(
                painter = painterResource(id = R.drawable.premium_banner_multi_output),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopStart),
                contentScale = ContentScale.Crop
            )
            // Drawn after the banner, so it covers it. ColorFilter.tint uses SrcIn by default,
            // which keeps the scrim's alpha but paints it in the surface color, so the banner
            // fades into the sheet's background.
            Image(
                painter = painterResource(id = R.drawable.benefits_bottom_scrim),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(),
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(WomboDreamTheme.colors.surfaceColor)
            )
            // Declared last, so the lock icon, headline and button are drawn on top of both
            // images, anchored to the bottom edge.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_locked_premium_style),
                    contentDescription = null,
                    tint = purple2
                )
                // maxLines = 3 matches the three lines produced by the two explicit line breaks.
                HeaderThree(
                    text = "Generate more\noutputs at once with\nDream Premium",
                    color = WomboDreamTheme.colors.textPrimary,
                    maxLines = 3,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(16.dp))
                // remember keyed on openBenefitsPage keeps the same onClick instance across
                // recompositions until the caller passes a different callback.
                FloatingButton(
                    text = "View all benefits",
                    enabled = true,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    onClick = remember(openBenefitsPage) { { openBenefitsPage() } }
                )
            }
        }
    }
}
