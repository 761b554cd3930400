/*
 * Holds the app's colour palette as Compose state, so one instance can be switched between
 * palettes in place. Each constructor argument seeds one observable property that has a private
 * setter. update copies another palette's fifteen values across, and only readers of the values
 * that actually changed recompose. copy snapshots the current values into a new instance with its
 * own state.
 */
package com.selrenix.wombodream.ui.theme

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * The palette behind WomboDreamTheme.colors. The palettes in ThemeKt are built with the
 * constructor's role names; the UI reads each role under the name of where it is used. Values are
 * state, so ProvideDreamColors can update one remembered instance when the mode switches.
 */
@Stable
class DreamColors(
    primery: Color,
    secondery: Color,
    thirdery: Color,
    primeryContainer: Color,
    secondeyContainer: Color,
    checkedBackground: Color,
    checkedText: Color,
    text: Color,
    placeHolder: Color,
    progressIndicator: Color,
    defaultProgressIndicator: Color,
    isDarkTheme: Boolean,
    shimColor: Color,
    green: Color,
    brightRed: Color
) {
    /**
     * Properties are named for where the UI uses them, not for the constructor parameter that
     * seeds them: surfaceColor starts from primery, textPrimary from secondery, and so on down the
     * list.
     */
    var surfaceColor by mutableStateOf(primery)
        private set
    var textPrimary by mutableStateOf(secondery)
        private set
    var bottomBarIcon by mutableStateOf(thirdery)
        private set
    var purpleShade by mutableStateOf(primeryContainer)
        private set
    var purpleContrastShade by mutableStateOf(secondeyContainer)
        private set
    var topBarIcon by mutableStateOf(checkedBackground)
        private set
    var topBarText by mutableStateOf(checkedText)
        private set
    var onImageText by mutableStateOf(text)
        private set
    var onSurface by mutableStateOf(placeHolder)
        private set
    var progressIndicator by mutableStateOf(progressIndicator)
        private set
    /**
     * textEntryBackground is seeded from defaultProgressIndicator, not from progressIndicator;
     * update and copy must keep the same pairing.
     */
    var textEntryBackground by mutableStateOf(defaultProgressIndicator)
        private set
    /**
     * isDarkModeEnabled is state too, so it switches together with the colours when update runs.
     */
    var isDarkModeEnabled by mutableStateOf(isDarkTheme)
        private set
    var modalBackgroundColor by mutableStateOf(shimColor)
        private set
    var diffusionText by mutableStateOf(green)
        private set
    var error by mutableStateOf(brightRed)
        private set

    /**
     * Assigns field by field instead of replacing the object, so composables holding this instance
     * keep it and observe the new values. Any property left out here would keep the previous
     * palette's value.
     */
    fun update(other: DreamColors) {
        surfaceColor = other.surfaceColor
        textPrimary = other.textPrimary
        bottomBarIcon = other.bottomBarIcon
        purpleShade = other.purpleShade
        purpleContrastShade = other.purpleContrastShade
        topBarIcon = other.topBarIcon
        topBarText = other.topBarText
        onImageText = other.onImageText
        onSurface = other.onSurface
        progressIndicator = other.progressIndicator
        textEntryBackground = other.textEntryBackground
        isDarkModeEnabled = other.isDarkModeEnabled
        modalBackgroundColor = other.modalBackgroundColor
        diffusionText = other.diffusionText
        error = other.error
    }

    /**
     * Maps each property back to the constructor parameter that seeded it, so copy().surfaceColor
     * equals surfaceColor. Later updates to either instance do not affect the other.
     */
    fun copy(): DreamColors = DreamColors(
        primery = surfaceColor,
        secondery = textPrimary,
        thirdery = bottomBarIcon,
        primeryContainer = purpleShade,
        secondeyContainer = purpleContrastShade,
        checkedBackground = topBarIcon,
        checkedText = topBarText,
        text = onImageText,
        placeHolder = onSurface,
        progressIndicator = progressIndicator,
        defaultProgressIndicator = textEntryBackground,
        isDarkTheme = isDarkModeEnabled,
        shimColor = modalBackgroundColor,
        green = diffusionText,
        brightRed = error
    )
}
