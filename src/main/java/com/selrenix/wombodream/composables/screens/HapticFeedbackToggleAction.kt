/*
 * Function object that passes each haptic-feedback toggle value unchanged to the supplied
 * callback.
 */
package com.selrenix.wombodream.composables.screens

class HapticFeedbackToggleAction(private val onHapticFeedbackToggled: (Boolean) -> Unit) :
    (Boolean) -> Unit {
    override fun invoke(hapticFeedbackEnabled: Boolean) = onHapticFeedbackToggled(
        hapticFeedbackEnabled
    )
}
