/*
 * Shows a screen whose only content is a full-width button in the scaffold's bottom bar. Pressing
 * the button calls onViewYourBenefits, and system back calls onBackPressed.
 */
package com.selrenix.wombodream.composables.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.navigationBarsPadding
import com.selrenix.wombodream.component.element.FloatingButton

@Composable
fun DreamPremiumCongratsScreen(onBackPressed: () -> Unit, onViewYourBenefits: () -> Unit) {
    // Takes over system back while this screen is composed, so back runs onBackPressed instead of
    // the default handling.
    BackHandler(onBack = onBackPressed)

    // The scaffold body is empty, so the bottom bar holds everything the screen shows.
    Scaffold(bottomBar = { BottomBar(onViewYourBenefits) }) {

    }
}

@Composable
private fun BottomBar(onViewYourBenefits: () -> Unit) {
    // Only the bottom navigation-bar inset is applied, which lifts the button above the system
    // navigation bar while the sides keep just the 24.dp padding.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 24.dp)
        .navigationBarsPadding(bottom = true, start = false, end = false)

    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        FloatingButton(
            text = "View your benefits",
            enabled = true,
            modifier = Modifier.fillMaxWidth(),
            onClick = onViewYourBenefits
        )
    }
}
