/*
 * Builds the app's dark and light color palettes and wraps composable content in them.
 * WomboDreamTheme picks a DreamColors palette by its flag and hands it to ProvideDreamColors,
 * which then runs a MaterialTheme around the content. ProvideDreamColors keeps one remembered copy
 * of the palette, passes each new palette to that copy through update, and exposes the copy and
 * DreamRippleTheme through composition locals.
 */
@file:JvmName("ThemeKt")

package com.selrenix.wombodream.ui.theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

/**
 * Chosen when isDarkModeEnabled is true; its isDarkTheme flag lets code reading the palette tell
 * which of the two is active.
 */
private val DarkColorPalette = DreamColors(
    primery = DreamBlack,
    secondery = Color.White,
    thirdery = Color.Gray.copy(alpha = 0.7f),
    primeryContainer = darkPurple,
    secondeyContainer =  darkPurpleContrast,
    checkedBackground = Color.White,
    checkedText = Color.Black,
    text = Color.White,
    placeHolder = Color.White,
    progressIndicator = Color.White,
    defaultProgressIndicator = Color(0xFF424242),
    isDarkTheme = true,
    shimColor = Color(0xFF141414),
    green = Color(0xFFFF7DD3),
    brightRed = Color(0xFFFF685D)
)

private val LightColorPalette = DreamColors(
    primery =  Color.White,
    secondery = Color.Black,
    thirdery =  Color.Gray.copy(alpha = 0.7f),
    primeryContainer = purple2,
    secondeyContainer = lightPurple,
    checkedBackground = Color.Black,
    checkedText = Color.White,
    text = Color.White,
    placeHolder = Color.White,
    progressIndicator = Color.White,
    defaultProgressIndicator = Color(0xFFE9E9E9),
    shimColor = Color.White,
    isDarkTheme = false,
    green = Color(0xFFFF43E1),
    brightRed = Color(0xFFFF685D)
)

/**
 * Reading this outside ProvideDreamColors runs the default factory, which throws an
 * IllegalStateException, so there is no fallback palette.
 */
internal val LocalDreamColors = staticCompositionLocalOf<DreamColors> {
    error("No DreamColorsPalette provided")
}


private val LocalDreamRippleTheme = staticCompositionLocalOf<DreamRippleTheme> {
    error("No LocalDreamRippleTheme provided")
}

@Composable
fun WomboDreamTheme(isDarkModeEnabled: Boolean, content: @Composable() () -> Unit) {
    ProvideDreamColors(colors = if (isDarkModeEnabled) DarkColorPalette else LightColorPalette) {
        MaterialTheme(
            colors = debugColors(isDarkModeEnabled),
            typography = typography,
            shapes = shapes,
            content = content
        )
    }
}

@Composable
fun ProvideDreamColors(
    colors: DreamColors,
    content: @Composable () -> Unit
) {
    // remember has no keys, so the copy is made once, on first composition; later calls with
    // another palette keep the same object and reach it only through update below.
    val colorPalette = remember {
        // Explicitly creating a new object here so we don't mutate the initial [colors]
        // provided, and overwrite the values set in it.
        colors.copy()
    }
    colorPalette.update(colors)
    CompositionLocalProvider(
        LocalDreamColors provides colorPalette,
        LocalDreamRippleTheme provides DreamRippleTheme,
        content = content
    )
}


/**
 * Fills every Material slot except background and surface with one color, magenta by default, so
 * anything drawn from MaterialTheme.colors instead of the Dream palette stands out.
 */
fun debugColors(
    darkTheme: Boolean,
    debugColor: Color = Color.Magenta
) = Colors(
    primary = debugColor,
    primaryVariant = debugColor,
    secondary = debugColor,
    secondaryVariant = debugColor,
    background = Color.Black,
    surface = Color.Black,
    error = debugColor,
    onPrimary = debugColor,
    onSecondary = debugColor,
    onBackground = debugColor,
    onSurface = debugColor,
    onError = debugColor,
    isLight = !darkTheme
)
