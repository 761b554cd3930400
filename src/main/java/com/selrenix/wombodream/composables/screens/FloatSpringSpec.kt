/*
 * Supplies a default spring animation spec for Float values animated between ImagePreviewState
 * states in a transition.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable

val FloatSpringSpec: @Composable Transition.Segment<ImagePreviewState>.() -> SpringSpec<Float> = {
    spring()
}
