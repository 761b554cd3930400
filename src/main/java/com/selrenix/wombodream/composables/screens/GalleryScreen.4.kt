package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.selrenix.wombodream.R
import com.selrenix.wombodream.component.text.HeaderFour
import com.selrenix.wombodream.ui.theme.DreamBlack
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.util.verticalGradientScrim
import sh.avo.Avo

// Header of the discover feed: the title, the Discord, dark/light mode toggle and settings
// icon buttons, and the premium image.
@Composable
fun HomeFeedHeader(
    modifier: Modifier = Modifier,
    isPremiumUser: Boolean,
    currentMode: DreamColorMode,
    openSettings: () -> Unit,
    openDiscord: () -> Unit,
    openDreamPremium: (Avo.PremiumSource) -> Unit,
    onModeToggled: (DreamColorMode) -> Unit,
    openPremiumDarkModeBenefitBottomSheet: () -> Unit,
){
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The caller's modifier is chained after the scrim and the horizontal padding, so it
        // applies to this inner Box only; the outer Box always fills the width.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .verticalGradientScrim(DreamBlack, 1f, 0f)
                .padding(horizontal = 16.dp)
                .then(modifier),
            contentAlignment = Alignment.CenterStart
        ) {
            // The title and the icon Row are siblings in a Box, not a Row, so no space is kept
            // between them and a long title can run under the icons.
            HeaderFour(
                text = stringResource(id = R.string.discover_feed_title),
                color = WomboDreamTheme.colors.topBarText,
                modifier = Modifier.align(Alignment.CenterStart),
                textAlign = TextAlign.Center,
            )
            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = openDiscord) {
                    Icon(
                        painter = painterResource(R.drawable.ic_discord),
                        contentDescription = null,
                        tint = WomboDreamTheme.colors.topBarIcon
                    )
                }

                // Free users still see the toggle icon; a tap opens the bottom sheet and
                // onModeToggled is never called.
                IconButton(onClick = {
                    // Only allow this action for Premium user
                    // Show the premium dark mode benefit bottom sheet for free user instead
                    if (isPremiumUser) {
                        // This `when` is used as a value, so it must cover every DreamColorMode; a
                        // new mode will not compile until it gets a toggle target here.
                        val newMode = when (currentMode) {
                            DreamColorMode.LIGHT_MODE -> DreamColorMode.DARK_MODE
                            DreamColorMode.DARK_MODE -> DreamColorMode.LIGHT_MODE
                        }
                        onModeToggled(newMode)
                    } else {
                        openPremiumDarkModeBenefitBottomSheet()

                    }
                }) {
                    // The icon shows the mode a tap switches to: dark mode shows the light-mode
                    // icon.
                    Icon(
                        painter = painterResource(
                            if (currentMode == DreamColorMode.DARK_MODE) R.drawable.ic_light_mode else R.drawable.ic_dark_mode,
                        ),
                        contentDescription = null,
                        tint = WomboDreamTheme.colors.topBarIcon
                    )
                }

                IconButton(onClick = { openSettings() }) {
                    Icon(
                        painter = painterResource(R.drawable.ic_settings),
                        contentDescription = null,
                        tint = WomboDreamTheme.colors.topBarIcon
                    )
                }

                // Premium image, opens Dream Premium when clicked
                Image(
                    painter = painterResource(R.drawable.ic_dream_premium),
                    contentDescription = null,
                    modifier = Modifier.clickable {
                        // The source tells the handler this entry point was the premium button.
                        openDreamPremium(Avo.PremiumSource.PREMIUM_BUTTON)
                    },
                )
            }
        }
    }
}
