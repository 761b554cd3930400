/*
 * Turns a try-this-style click into a no-argument action that reads the selected feed style when
 * it is clicked and passes that style on.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.State
import com.selrenix.wombodream.datasource.DreamContentViewModel

private class StyleFeedTryStyleAction(
    private val selectedStyle: State<DreamContentViewModel.SelectedFeedStyle?>,
    private val onTryThisStyleClicked: (DreamContentViewModel.SelectedFeedStyle) -> Unit,
) : () -> Unit {
    /**
     * The state is read at each call, so a later selection is used, and a null selection makes the
     * click do nothing.
     */
    override fun invoke(): Unit = selectedStyle.value.let { style ->
        if (style != null) {
            onTryThisStyleClicked(style)
        }
    }
}
