/*
 * Gives the spring spec for a Dp animation in a Boolean transition, and uses Dp's visibility
 * threshold to decide when the spring counts as settled.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

@Composable
private fun Transition.Segment<Boolean>.invoke(): SpringSpec<Dp> =
    spring(visibilityThreshold = Dp.VisibilityThreshold)
