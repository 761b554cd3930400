/*
 * A back handler driven by the preview transition. A Focused preview is dismissed, a Dismissed
 * preview hands back handling to onBackPressed, and other states do nothing.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.animation.core.Transition

private class PreviewDismissHandler(
    private val transition: Transition<ImagePreviewState>,
    private val onDreamPreviewDismissed: () -> Unit,
    private val onBackPressed: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // currentState is the state the transition is in, not the one it is animating towards.
        when (transition.currentState) {
            ImagePreviewState.Focused -> onDreamPreviewDismissed()
            ImagePreviewState.Dismissed -> onBackPressed()
            else -> {
                
            }
        }
    }
}
