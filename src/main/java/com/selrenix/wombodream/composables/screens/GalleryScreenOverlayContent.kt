/*
 * Composable content, invocable as a plain lambda, that draws a round create button on top of a
 * gradient image only while the shared bottom-bar flag is true. The flag is read inside invoke, so
 * any write to that MutableState recomposes this content and shows or hides the button. A tap is
 * handed to CreateDreamClickAction, which is given the coroutine scope, the current view, the
 * navigation callback and analytics.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.FeaturedStyle
import kotlinx.coroutines.CoroutineScope

class GalleryScreenOverlayContent(
    private val isBottomBarVisible: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val openCreateDream: (style: FeaturedStyle, nudgeIndex: Int) -> Unit,
    private val analytics: AppAnalytics
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // When false, nothing is emitted at all, so the overlay takes up no space.
        if (isBottomBarVisible.value) {
            // LocalView can only be read in composable scope, so the view is captured here and
            // passed to the click action.
            val view = LocalView.current
            Box(modifier = Modifier.padding(bottom = 16.dp), contentAlignment = Alignment.Center) {
                // The 160 dp gradient sits behind the 72 dp button, and both are centered by the
                // outer Box, which leaves a gradient ring of (160 - 72) / 2 = 44 dp on each side.
                Image(
                    painter = painterResource(id = R.drawable.rainbow_gradient),
                    contentDescription = null,
                    modifier = Modifier.size(160.dp)
                )

                // A corner radius of 72 dp is at least half of the 72 dp size (36 dp), so the
                // white background is drawn as a full circle.
                Box(
                    modifier = Modifier
                        .background(
                            Color.White,
                            RoundedCornerShape(72.dp)
                        )
                        .size(72.dp)
                        .clickable(
                            onClick = CreateDreamClickAction(
                                scope,
                                view,
                                openCreateDream,
                                analytics
                            )
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The 28 dp icon has its tint forced to black, which replaces the drawable's
                    // own colours.
                    Icon(
                        painter = painterResource(
                            id = R.drawable.ic_create_dream
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        tint = Color.Black
                    )
                }
            }
        }
    }
}
