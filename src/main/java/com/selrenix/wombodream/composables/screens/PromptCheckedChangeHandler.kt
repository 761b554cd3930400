/*
 * Serves as a Boolean callback that stores the checked state in a shared MutableState, then logs
 * it to analytics on an IO coroutine.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState
import com.selrenix.wombodream.analytics.AppAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PromptCheckedChangeHandler(
    private val promptChecked: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val analytics: AppAnalytics,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        promptChecked.value = checked
        scope.launch(Dispatchers.IO) {
            // Analytics takes the hidden flag, so checked true is reported as false.
            analytics.paintPromptHidden(!checked)
        }
    }
}
