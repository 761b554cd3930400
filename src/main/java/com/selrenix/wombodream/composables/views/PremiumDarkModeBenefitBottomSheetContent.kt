/*
 * Builds the content of a bottom sheet that offers dark mode as a Dream Premium feature. A
 * full-width column on the DreamBlack background shows a gray handle icon and then a box of
 * stacked layers. The layers are a cropped banner image, a scrim image tinted with the same dark
 * color, and a bottom-centered column holding a lock icon, a heading and a button. The only
 * outside input is the callback, which runs when the button is tapped.
 */
package com.selrenix.wombodream.composables.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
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
import com.selrenix.wombodream.ui.theme.DreamBlack
import com.selrenix.wombodream.ui.theme.purple2

@Composable
fun PremiumDarkModeBenefitBottomSheetContent(
    openBenefitsPage: () -> Unit,
) {
    // Navigation-bar insets are added on the bottom, start and end only, so the sheet's top edge
    // gets no extra padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(DreamBlack)
            .navigationBarsPadding(
                bottom = true,
                start = true,
                end = true,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Icon(
            painter = painterResource(id = R.drawable.modal_top),
            contentDescription = "modal top",
            tint = Color.Gray
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Box children draw in order, each over the previous, so the banner is at the back, the
        // scrim is over it, and the text column is in front; the banner alone overrides the
        // BottomCenter default to pin itself to the top start.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.BottomCenter) {
            Image(
                painter = painterResource(id = R.drawable.premium_dark_mode_banner),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopStart),
                contentScale = ContentScale.Crop
            )
            // Tinting the scrim with DreamBlack, the same color as the column background, lets the
            // image blend into the sheet behind the text.
            Image(
                painter = painterResource(id = R.drawable.benefits_bottom_scrim),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(),
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(DreamBlack)
            )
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
                // The two explicit line breaks give exactly three lines, matching maxLines = 3; if
                // any line wraps on a narrow screen, text past the third line is cut off.
                HeaderThree(
                    text = "Experience dark\nmode with\nDream Premium",
                    color = Color.White,
                    maxLines = 3,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The trailing lambda is the click handler and only forwards to openBenefitsPage,
                // so the caller decides what opening the benefits page does.
                FloatingButton(
                    text = "View all benefits",
                    enabled = true,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp)
                ) {
                    openBenefitsPage()
                }
            }
        }
    }
}
