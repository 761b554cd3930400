/*
 * Click handler for the create button: it logs the selection in the background, gives haptic
 * feedback on the button view, then opens the create-dream flow.
 */
package com.selrenix.wombodream.composables.screens

import android.view.HapticFeedbackConstants
import android.view.View
import com.selrenix.wombodream.analytics.AppAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CreateDreamButtonClick(private val coroutineScope: CoroutineScope, private val buttonView: View, private val openCreateDream: () -> Unit, private val appAnalytics: AppAnalytics) :
    () -> Unit {
    override fun invoke() {
        // Runs on the IO dispatcher and is not awaited, so the analytics call never delays the
        // feedback or navigation below.
        coroutineScope.launch(Dispatchers.IO) {
            appAnalytics.createPlusSelected()
        }
        buttonView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, 2)
        openCreateDream()
    }
}
