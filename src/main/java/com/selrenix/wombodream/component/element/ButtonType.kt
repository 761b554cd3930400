package com.selrenix.wombodream.component.element

import androidx.annotation.DrawableRes

/**
 * The kinds of DreamButton: each picks its colours and border, and the secondary button its icon.
 */
sealed class ButtonType {
    object LargeButton : ButtonType()

    class LargeSecondaryButton(@DrawableRes val icon: Int?) : ButtonType()

    class FloatingButton(val style: FloatingButtonStyle) : ButtonType()
}

/**
 * A floating button's background: purpleShade when ENABLED, purpleContrastShade when DISABLED.
 */
enum class FloatingButtonStyle {
    ENABLED,
    DISABLED
}
