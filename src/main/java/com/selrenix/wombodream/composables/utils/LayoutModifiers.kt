package com.selrenix.wombodream.composables.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.IntSize

// Layout modifiers for a badge drawn as a sibling of what it marks, both centred in one Box: each
// moves the badge's centre from the shared centre onto an edge or corner of the marked content,
// whose measured size (in px) the caller passes in.

/**
 * Centres the content on the bottom edge of content [height] px tall.
 */
fun Modifier.bottomCenterLayout(height: Int) = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)
    layout(placeable.width, placeable.height) {
        placeable.place(0, height / 2)
    }
}

/**
 * Centres the content on the bottom-end corner of content of [size].
 */
fun Modifier.bottomEndLayout(size: IntSize) = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)
    layout(placeable.width, placeable.height) {
        placeable.placeRelative(size.width / 2, size.height / 2)
    }
}

/**
 * Centres the content on the top edge of content of [size].
 */
fun Modifier.topCenterLayout(size: IntSize) = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)
    layout(placeable.width, placeable.height) {
        placeable.place(0, -size.height / 2)
    }
}
