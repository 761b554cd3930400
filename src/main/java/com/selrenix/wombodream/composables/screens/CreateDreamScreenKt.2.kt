package com.selrenix.wombodream.composables.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.selrenix.wombodream.R
import com.selrenix.wombodream.composables.views.DreamScrim
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.ui.theme.interFonts

// Bottom bar of the create screen with its create button.
@Composable
private fun BottomBar(
    state: DreamCreationState,
    isCreateButtonEnabled: State<Boolean>,
    onCreateClicked: () -> Unit,
) = Box {
    // Declared first so it draws beneath the button, and matchParentSize means the scrim takes the
    // Box's size without affecting it.
    DreamScrim(
        modifier = Modifier.matchParentSize(),
        color = WomboDreamTheme.colors.surfaceColor.copy(alpha = 0.3f)
    )

    // The button is always enabled, so clicks reach onCreateClicked regardless of
    // isCreateButtonEnabled; that flag only switches the background between the two purple shades.
    Button(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 16.dp)
            .composed {
                // Keeps the button clear of the navigation bar on the start, end and bottom sides
                padding(
                    rememberInsetsPaddingValues(
                        insets = LocalWindowInsets.current.navigationBars,
                        applyStart = true,
                        applyEnd = true,
                        applyBottom = true
                    )
                )
            },
        onClick = onCreateClicked,
        enabled = true,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (isCreateButtonEnabled.value) WomboDreamTheme.colors.purpleShade else WomboDreamTheme.colors.purpleContrastShade,
            contentColor = Color.White,
            disabledBackgroundColor = WomboDreamTheme.colors.purpleContrastShade,
            disabledContentColor = Color.White
        ),
        shape = RoundedCornerShape(100.dp),
        content = {
            Box(
                modifier = Modifier
                    .defaultMinSize(minHeight = 56.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 10.dp)
            ) {
                // Only FreeUser adds anything behind the label; the other states show the centred
                // text alone.
                when (state) {
                    is DreamCreationState.AnonUser, DreamCreationState.Initial, DreamCreationState.PremiumUser -> {}
                    is DreamCreationState.FreeUser -> {
                        // The free-user content animates in only when the button is enabled and at
                        // least one premium feature is selected, and animates out when either
                        // stops holding.
                        AnimatedVisibility(
                            visible = isCreateButtonEnabled.value && state.dreamVault.selectedPremiumFeatures.isNotEmpty()
                        ) {
                            // Inside AnimatedVisibility `this` is the animation scope, so the
                            // enclosing Box scope is passed explicitly for Box alignment.
                            BottomBarFreeUserContent(this@Box, state)
                        }
                    }
                }
                // Declared after the free-user content so the label draws on top of it.
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = stringResource(R.string.create),
                    fontFamily = interFonts,
                    fontWeight = FontWeight.Bold,
                    fontSize = 17.sp,
                    lineHeight = 25.5.sp,
                    letterSpacing = (-0.25).sp,
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                )
            }
        }
    )
}
