/*
 * Supplies a spring spec for IntSize values animated between ImagePreviewState states in a
 * transition.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.IntSize

/**
 * The 1×1 visibility threshold lets the spring count as finished once both dimensions are within
 * one unit of the target.
 */
internal val IntSizeSpringSpec: @Composable Transition.Segment<ImagePreviewState>.() -> SpringSpec<IntSize> = {
    spring(
        visibilityThreshold = IntSize(1, 1),
    )
}
