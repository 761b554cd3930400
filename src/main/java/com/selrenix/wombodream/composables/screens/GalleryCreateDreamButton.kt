/*
 * Draws a white round create-dream button over a gradient image, shown only while the shared
 * bottom-bar flag is true. The flag is the same kind of MutableState that
 * GalleryBottomBarVisibilityHandler writes, so reading it here makes this composable recompose and
 * hide or show the button when it changes. Clicks go to a CreateDreamButtonClick built from the
 * scope, the host view, the navigation callback and analytics.
 */
package com.selrenix.wombodream.composables.screens

import android.view.View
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
import kotlinx.coroutines.CoroutineScope

@Composable
fun GalleryCreateDreamButton(
    isBottomBarVisible: MutableState<Boolean>,
    scope: CoroutineScope,
    openCreateDream: () -> Unit,
    analytics: AppAnalytics
) {
    // When the flag is false nothing is emitted, so neither the gradient nor the button takes any
    // space.
    if (isBottomBarVisible.value) {
        // The host Android view is read from the composition here and handed to the click handler.
        val view: View = LocalView.current
        Box(
            modifier = Modifier.padding(bottom = 16.dp), contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(R.drawable.rainbow_gradient),
                contentDescription = null,
                modifier = Modifier.size(160.dp)
            )

            // The 72.dp corner radius matches the 72.dp size, so the white background is drawn as
            // a circle centred over the 160.dp gradient.
            Box(
                modifier = Modifier
                    .background(Color.White, RoundedCornerShape(72.dp))
                    .size(72.dp)
                    .clickable(
                        onClick = CreateDreamButtonClick(
                            scope, view, openCreateDream, analytics
                        )
                    ), contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_create_dream),
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = Color.Black
                )
            }
        }
    }
}
