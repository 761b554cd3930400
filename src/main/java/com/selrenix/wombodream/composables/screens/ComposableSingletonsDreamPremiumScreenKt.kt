/*
 * Holds shared composable lambdas for the premium screen. One runs a 180 ms crossfade keyed on
 * DreamPremiumScreenState, one reuses the header column from
 * ComposableSingletonsDreamPremiumScreenKt2, and one centres the crossfade in a box that fills the
 * available space.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Suppress("unused", "NAME_SHADOWING")
internal object ComposableSingletonsDreamPremiumScreenKt {
    val lambda1: @Composable () -> Unit = {
        Crossfade(targetState = DreamPremiumScreenState.Main, animationSpec = tween(durationMillis = 180)) { target ->
            when (target) {
                DreamPremiumScreenState.Main -> {}
                DreamPremiumScreenState.PurchaseProcessing -> {}
            }
        }
    }

    /**
     * This holds the same lambda instance as ComposableSingletonsDreamPremiumScreenKt2.lambda1, so
     * both names draw the identical header.
     */
    val lambda2: @Composable () -> Unit = ComposableSingletonsDreamPremiumScreenKt2.lambda1

    /**
     * The PaddingValues argument is discarded, so insets passed in by the caller do not offset the
     * centred content.
     */
    val lambda3: @Composable (PaddingValues) -> Unit = { _: PaddingValues ->
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            lambda1()
        }
    }
}
