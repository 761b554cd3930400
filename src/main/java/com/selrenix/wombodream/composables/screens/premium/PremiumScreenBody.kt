package com.selrenix.wombodream.composables.screens.premium

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The premium screen's body for the states the bottom bar does not cover: a spinner while the
 * plans load or a purchase or restore runs, nothing otherwise.
 */
@Composable
fun PremiumScreenBody(premiumScreenState: PremiumScreenState) {
    when (premiumScreenState) {
        PremiumScreenState.Initial,
        PremiumScreenState.PurchaseProcessing,
        PremiumScreenState.RestoreProcessing -> Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = Color.White)
        }
        else -> {}
    }
}
