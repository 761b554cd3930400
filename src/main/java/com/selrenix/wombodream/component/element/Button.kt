/*
 * Material Compose buttons for the app's screens. LargeButton, LargeSecondaryButton and
 * FloatingButton are thin public wrappers that each pick a ButtonType and pass it to the private
 * DreamButton. DreamButton reads that type, the theme's dark-mode flag and, for the secondary
 * variant, the caller's doesSupportDarkTheme flag to choose colors, an optional border and an
 * optional leading icon, then draws a full-width pill with centered bold text. PillButton and
 * ButtonText work apart from that path: a selectable rounded chip and the smaller text style it
 * uses.
 */
package com.selrenix.wombodream.component.element

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.ui.theme.darkPurple
import com.selrenix.wombodream.ui.theme.darkPurpleContrast
import com.selrenix.wombodream.ui.theme.DreamBlack
import com.selrenix.wombodream.ui.theme.interFonts
import com.selrenix.wombodream.ui.theme.lightPurple
import com.selrenix.wombodream.ui.theme.purple2

/**
 * Primary action button. Passing doesSupportDarkTheme = false changes nothing here, because
 * DreamButton's LargeButton branch ignores that flag and follows the theme's dark-mode setting on
 * its own.
 */
@Composable
fun LargeButton(
    text: String,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    DreamButton(
        text = text,
        isEnabled = isEnabled,
        buttonType = ButtonType.LargeButton,
        onClick = onClick,
        modifier = modifier,
        doesSupportDarkTheme = false
    )
}

/**
 * Optional white button with an optional leading drawable. It takes dark styling only when the
 * theme is dark and the caller also passes doesSupportDarkTheme = true.
 */
@Composable
fun LargeSecondaryButton(
    text: String,
    @DrawableRes icon: Int? = null,
    isEnabled: Boolean = true,
    modifier: Modifier = Modifier,
    doesSupportDarkTheme: Boolean = false,
    onClick: () -> Unit
) {
    DreamButton(
        text = text,
        isEnabled = isEnabled,
        buttonType = ButtonType.LargeSecondaryButton(icon),
        onClick = onClick,
        modifier = modifier,
        doesSupportDarkTheme = doesSupportDarkTheme,
    )
}

/**
 * Smaller 14sp text style. It stays on one line unless maxLines is raised, as PillButton does.
 */
@Composable
fun ButtonText(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    maxLines: Int = 1,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = interFonts,
        letterSpacing = (-0.25).sp,
        textAlign = textAlign,
        lineHeight = 17.sp,
        maxLines = maxLines
    )

}

/**
 * Here enabled and style are independent. Style only sets the enabled background. Disabling the
 * button falls back to the same shade as the DISABLED style, so enabled = false looks the same but
 * ignores taps, while style DISABLED with enabled = true still accepts clicks.
 */
@Composable
fun FloatingButton(
    text: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    style: FloatingButtonStyle = FloatingButtonStyle.ENABLED,
    onClick: () -> Unit
) {
    DreamButton(
        text = text,
        isEnabled = enabled,
        buttonType = ButtonType.FloatingButton(style),
        onClick = onClick,
        modifier = modifier,
        doesSupportDarkTheme = false
    )
}

@Composable
private fun DreamButton(
    text: String,
    isEnabled: Boolean,
    buttonType: ButtonType,
    doesSupportDarkTheme: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The when has no else branch, so adding a ButtonType subtype breaks compilation until it gets
    // colors here.
    val buttonColor = when (buttonType) {
        is ButtonType.FloatingButton -> {
            val buttonColor = when (buttonType.style) {
                FloatingButtonStyle.ENABLED -> WomboDreamTheme.colors.purpleShade
                FloatingButtonStyle.DISABLED -> WomboDreamTheme.colors.purpleContrastShade
            }

            ButtonDefaults.buttonColors(
                backgroundColor = buttonColor,
                contentColor = Color.White,
                disabledBackgroundColor = WomboDreamTheme.colors.purpleContrastShade,
                disabledContentColor = Color.White
            )
        }
        // Unlike the secondary branch, this one switches colors whenever the theme is dark,
        // without checking doesSupportDarkTheme.
        ButtonType.LargeButton -> {
            val containerColor = when {
                WomboDreamTheme.colors.isDarkModeEnabled -> darkPurpleContrast
                else -> lightPurple
            }
            val contentColor = when {
                WomboDreamTheme.colors.isDarkModeEnabled -> Color.Black
                else -> purple2
            }
            ButtonDefaults.buttonColors(
                backgroundColor = containerColor,
                contentColor = contentColor,
                disabledBackgroundColor = Color(0xFFBBABE9),
                disabledContentColor = Color.White
            )
        }
        is ButtonType.LargeSecondaryButton -> {
            // Both conditions must hold. For example, dark mode on with the flag false still gives
            // a white background and black text.
            val containerColor = when {
                WomboDreamTheme.colors.isDarkModeEnabled && doesSupportDarkTheme -> Color.Black.copy(
                    alpha = 0.1f
                )
                else -> Color.White
            }
            val contentColor = when {
                WomboDreamTheme.colors.isDarkModeEnabled && doesSupportDarkTheme -> darkPurpleContrast
                else -> Color.Black
            }

            ButtonDefaults.buttonColors(
                backgroundColor = containerColor,
                contentColor = contentColor,
                disabledBackgroundColor = Color.White.copy(alpha = 0.7f),
                disabledContentColor = Color.Black
            )
        }
    }

    // Only a secondary button in supported dark mode gets a 1dp outline, which marks its edge
    // against the faint black fill.
    val border = when (buttonType) {
        is ButtonType.FloatingButton -> null
        ButtonType.LargeButton -> null
        is ButtonType.LargeSecondaryButton -> {
            when {
                WomboDreamTheme.colors.isDarkModeEnabled && doesSupportDarkTheme -> BorderStroke(1.dp, darkPurpleContrast)
                else -> null
            }
        }
    }

    // The caller's modifier is chained after fillMaxWidth. The 100dp corner radius rounds the ends
    // fully for any button under 200dp tall.
    Button(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        enabled = isEnabled,
        shape = RoundedCornerShape(100.dp),
        colors = buttonColor,
        onClick = onClick,
        border = border,
        contentPadding = PaddingValues(vertical = 10.dp, horizontal = 0.dp)
    ) {
        // The 38dp minimum height matches the icon size, so buttons with and without an icon share
        // the same height: 58dp with the 10dp vertical padding on each side.
        Row(
            modifier = Modifier.defaultMinSize(minHeight = 38.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            (buttonType as? ButtonType.LargeSecondaryButton)?.icon?.let { image ->
                Icon(
                    painter = painterResource(image),
                    contentDescription = "button icon",
                    modifier = Modifier.size(38.dp),
                    tint = Color.Unspecified,
                )
            }

            // The color is read from the same ButtonColors the Button uses, so the label follows
            // the enabled or disabled content color. The value property reads the State that
            // contentColor returns.
            Text(
                text = text,
                color = buttonColor.contentColor(isEnabled).value,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = interFonts,
                letterSpacing = (-0.25).sp,
                textAlign = TextAlign.Center,
                lineHeight = 25.5.sp,
                maxLines = 1
            )
        }
    }
}

/**
 * Selectable chip whose colors depend on isSelected and the theme's dark mode. Selection state is
 * held by the caller.
 */
@Composable
fun PillButton(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {

    // The Triple holds the background, text and border colors. Only the dark, unselected case has
    // a border color; every other case is null, so no outline is drawn.
    val (buttonColor, textColor, borderColor) = when {
        WomboDreamTheme.colors.isDarkModeEnabled -> when {
            isSelected -> Triple(darkPurple, Color.White, null)
            else -> Triple(DreamBlack, darkPurpleContrast, darkPurpleContrast)
        }
        else -> when {
            isSelected -> Triple(Color(0xFF5D4BEF), Color(0xFFF0EAFF), null)
            else -> Triple(Color(0xFFF0EAFF), Color(0xFF5D4BEF), null)
        }
    }

    // An OutlinedButton given filled buttonColors, so the chosen background replaces the outlined
    // default. The 2dp border appears only when borderColor is non-null.
    OutlinedButton(
        onClick = onClick,
        shape = RoundedCornerShape(20.dp),
        border = borderColor?.let { BorderStroke(2.dp, borderColor) },
        colors = ButtonDefaults.buttonColors(
            backgroundColor = buttonColor,
        )
    ) {
        // Up to five lines lets long chip labels wrap instead of being cut at one line.
        ButtonText(text, textColor, textAlign = TextAlign.Center, maxLines = 5)
    }

}
