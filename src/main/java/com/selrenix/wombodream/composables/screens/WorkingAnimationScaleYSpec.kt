/*
 * Gives Dp values animated across GridItemState transition segments a spring with very low
 * stiffness (50f), so changes settle slowly instead of snapping.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

val WorkingAnimationScaleYSpec: @Composable Transition.Segment<GridItemState>.() -> FiniteAnimationSpec<Dp> =
    { spring(stiffness = 50f) }
