/*
 * Click handler for a suggested prompt. It puts the suggestion into the shared prompt state right
 * away, then logs the pick with its index on an IO coroutine. Because launch returns at once, the
 * click does not wait on analytics.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

import com.selrenix.wombodream.analytics.AppAnalytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SuggestedPromptLaunch(
    private val suggestedPrompt: String,
    private val coroutineScope: CoroutineScope,
    private val promptText: MutableState<String>,
    private val appAnalytics: AppAnalytics,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        promptText.value = suggestedPrompt

        coroutineScope.launch(Dispatchers.IO) {
            trackSuggestedPrompt(appAnalytics, suggestedPrompt, index)
        }
    }
}
