/*
 * Provides two stateless Compose buttons. The sign-in button draws a rounded, bordered surface
 * with an icon and a label; while loading, it shows the loading text and a small spinner and stops
 * taking clicks. The other button wraps a Material Button with a black fill and a five-colour
 * horizontal gradient border, which fades when disabled. Callers change how each button looks by
 * recomposing with new isLoading or isEnabled values.
 */
package com.selrenix.wombodream.composables.views

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrenix.wombodream.R

/**
 * The loadingText and progressIndicatorColor defaults are read from string resources and the
 * current theme at composition time, so they follow the active locale and colours.
 */
@Composable
fun SignInButton(
    text: String,
    loadingText: String = stringResource(R.string.signing_in),
    icon: Painter,
    isLoading: Boolean = false,
    borderColor: Color = Color.LightGray,
    backgroundColor: Color = Color.White,
    progressIndicatorColor: Color = MaterialTheme.colors.primary,
    onClick: () -> Unit,
) {

    // Clicking is disabled while isLoading is true, so repeated taps during a sign-in never call
    // onClick a second time.
    Surface (
        modifier = Modifier.clickable(enabled = !isLoading) {onClick()},
        shape = RoundedCornerShape(16.dp),
        color = backgroundColor,
        border = BorderStroke(1.dp, borderColor)
    ) {
        Row(
            modifier = Modifier
                .padding(12.dp)
                .fillMaxWidth(), //fillMaxWidth() is needed for the arrangement to take effect
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Setting tint to Color.Unspecified keeps the painter's own colours instead of tinting
            // the icon with the current content colour.
            Icon(painter = icon, contentDescription = "SignInButton", modifier = Modifier.size(28.dp), tint = Color.Unspecified)

            Spacer(Modifier.width(8.dp))

            // For example, with isLoading true the row shows loadingText followed by the spinner;
            // with it false, only text is shown.
            val buttonText = if (isLoading) loadingText else text
            Text(text = buttonText, color = Color.Black)

            // The spacer and spinner exist only while loading, so the centred row content grows by
            // 32dp during that time.
            if (isLoading) {
                Spacer(Modifier.width(16.dp))
                CircularProgressIndicator(
                    modifier = Modifier
                        .height(16.dp)
                        .width(16.dp),
                    color = progressIndicatorColor,
                    strokeWidth = 2.dp
                )
            }
        }
    }
}

@Composable
fun WomboDreamButton(
    text: String,
    isEnabled: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {

    val color: List<Color>
    // Each branch assigns color exactly once, which lets it stay a val.
    if(isEnabled)
    {
        // The fully opaque stops run from left to right in the order listed here.
        color = listOf(
            Color(0xFFF71414),
            Color(0xFFF78F14),
            Color(0xFFFFDF00),
            Color(0xFF3586FF),
            Color(0xFF33D625),
        )
    }
    else
    {
        // Same gradient at reduced alpha
        color = listOf(
            Color(0x33F71414),
            Color(0x33F78F14),
            Color(0x33FFDF00),
            Color(0x333586FF),
            Color(0x3333D625),
        )

    }

    // Because disabledBackgroundColor is transparent, a disabled button shows only its faded
    // gradient border. The padding is vertical only, so the button's width comes entirely from the
    // caller's modifier.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled =  isEnabled,
        shape = RoundedCornerShape(16.dp),
        border = BorderStroke(
            width = 2.dp,
            brush = Brush.horizontalGradient(color)
        ),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Black,
            contentColor = Color.White,
            disabledBackgroundColor = Color.Transparent
        ),
        contentPadding = PaddingValues(vertical = 16.dp)
    ) {
        Text(text, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}
