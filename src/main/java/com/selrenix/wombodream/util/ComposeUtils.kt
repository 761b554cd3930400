package com.selrenix.wombodream.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult

/**
 * Downloads the picture at url as a software bitmap. The state holds null until the load
 * succeeds, and stays null when it fails; a new url starts a new load.
 */
@Composable
fun loadPicture(url: String): State<Bitmap?> {
    val context = LocalContext.current
    val bitmapState = remember(url) { mutableStateOf<Bitmap?>(null) }

    LaunchedEffect(url) {
        val request = ImageRequest.Builder(context)
            .data(url)
            // Hardware bitmaps can't be read back, and callers save and share these pixels.
            .allowHardware(false)
            .build()
        val result = context.imageLoader.execute(request)
        bitmapState.value = ((result as? SuccessResult)?.drawable as? BitmapDrawable)?.bitmap
    }

    return bitmapState
}

/**
 * Walks the wrappers around this context to the activity that hosts it, or null when there is
 * none (an application context).
 */
fun Context.getActivity(): Activity? {
    var context: Context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/**
 * While isEmpty (e.g. paged items not loaded yet), a separate throwaway state is returned, so the
 * list's saved scroll position isn't reset to the top by an empty pass.
 */
@Composable
fun rememberLazyListState(isEmpty: Boolean): LazyListState {
    val emptyState = remember { LazyListState(0, 0) }
    val state = androidx.compose.foundation.lazy.rememberLazyListState()
    return if (isEmpty) emptyState else state
}

/**
 * Same as rememberLazyListState(isEmpty), for staggered grids.
 */
@Composable
fun rememberLazyStaggeredGridState(isEmpty: Boolean): LazyStaggeredGridState {
    val emptyState = remember { LazyStaggeredGridState(0, 0) }
    val state = androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState()
    return if (isEmpty) emptyState else state
}

/**
 * Draws a vertical gradient behind the content: color at startYPercentage of the height, fading
 * to transparent at endYPercentage (1f to 0f puts the solid color at the bottom).
 */
fun Modifier.verticalGradientScrim(
    color: Color,
    startYPercentage: Float,
    endYPercentage: Float,
): Modifier = drawBehind {
    drawRect(
        Brush.verticalGradient(
            colors = listOf(color, Color.Transparent),
            startY = size.height * startYPercentage,
            endY = size.height * endYPercentage,
        )
    )
}

/**
 * A border painted with a top-left to bottom-right gradient of colorList; it fades in (its width
 * grows from 0) when width turns true and fades out when it turns false.
 */
fun Modifier.fadeInDiagonalGradientBorder(
    width: Boolean,
    colorList: List<Color>,
    shape: Shape,
): Modifier = composed {
    val borderWidth by animateDpAsState(targetValue = if (width) 2.dp else 0.dp, label = "border")
    border(width = borderWidth, brush = Brush.linearGradient(colorList), shape = shape)
}
