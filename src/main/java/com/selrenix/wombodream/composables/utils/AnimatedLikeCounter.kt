/*
 * Renders a like count through AnimatedContent keyed on the count, so each new value replaces the
 * old one with a vertical slide whose direction depends on whether the count went up or down.
 */
package com.selrenix.wombodream.composables.utils

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.selrenix.wombodream.component.text.SubheaderTwo
import com.selrenix.wombodream.ui.theme.WomboDreamTheme

/**
 * A like count that rolls to its new value: a rising count slides in from below, a falling one
 * from above.
 */
@Composable
fun AnimatedLikeCounter(
    count: Int,
    textColor: Color = WomboDreamTheme.colors.onImageText
) {
    AnimatedContent(
        targetState = count,
        transitionSpec = {
            if (targetState > initialState) {
                // For a rise, such as 4 to 5, the new number starts one full height below and the
                // old one leaves one height above.
                slideInVertically { height -> height } togetherWith slideOutVertically { height -> -height }
            } else {
                slideInVertically { height -> -height } togetherWith slideOutVertically { height -> height }
            }.using(SizeTransform(clip = false))
        },
        label = "like counter"
    ) { targetCount ->
        SubheaderTwo(text = "$targetCount", color = textColor)
    }
}
