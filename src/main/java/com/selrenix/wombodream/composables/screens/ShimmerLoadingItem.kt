/*
 * Draws a placeholder row shaped like a notification while a list loads. One infinite transition
 * animates an alpha between 0.1 and 0.3. Every block is painted with the same shade, so all of
 * them pulse in step. The left group holds a 42dp circle, a 12dp gap and two 14dp bars of 96dp and
 * 160dp. SpaceBetween pushes it apart from a 42dp rounded square on the right.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selrenix.wombodream.ui.theme.WomboDreamTheme

/**
 * Placeholder notification row (avatar, two text lines, thumbnail) that pulses while the list
 * loads.
 */
@Composable
fun ShimmerLoadingItem() {
    // rememberInfiniteTransition keeps the same transition across recompositions, so the pulse
    // does not restart. The label only names it for tooling.
    val transition = rememberInfiniteTransition(label = "shimmer")
    // The 800ms tween with Reverse goes from 0.1 to 0.3 in 800ms and back in another 800ms, so a
    // full pulse takes 1.6s.
    val alpha by transition.animateFloat(
        initialValue = 0.1f,
        targetValue = 0.3f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 800), RepeatMode.Reverse),
        label = "shimmerAlpha"
    )
    // The alpha is read through the delegate here, so this composable recomposes on each animation
    // frame.
    val shade = WomboDreamTheme.colors.textPrimary.copy(alpha = alpha)
    // With fillMaxWidth, SpaceBetween puts the left group at the start edge and the thumbnail at
    // the end edge, inside the 16dp side padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar and the text lines are grouped, so SpaceBetween treats them as one child.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = Modifier.size(42.dp).background(shade, CircleShape))
            Spacer(modifier = Modifier.width(12.dp))
            Column {
                // The two bars plus the 4dp gap are 14 + 4 + 14 = 32dp tall, which is less than
                // the 42dp avatar, so the column sits centred beside it.
                Box(modifier = Modifier.width(96.dp).height(14.dp).background(shade, RoundedCornerShape(4.dp)))
                Spacer(modifier = Modifier.height(4.dp))
                Box(modifier = Modifier.width(160.dp).height(14.dp).background(shade, RoundedCornerShape(4.dp)))
            }
        }
        // The thumbnail is a rounded square the same size as the avatar.
        Box(modifier = Modifier.size(42.dp).background(shade, RoundedCornerShape(4.dp)))
    }
}
