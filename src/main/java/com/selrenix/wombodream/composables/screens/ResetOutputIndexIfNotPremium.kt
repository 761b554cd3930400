/*
 * For non-premium users, puts the selected output index back to 0, the first output; premium users
 * keep their selection.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

private suspend fun resetOutputIndexIfNotPremium(
    isPremiumUser: Boolean,
    selectedDreamGenerationOutputIndex: MutableState<Int>
) {
    if(!isPremiumUser) {
        selectedDreamGenerationOutputIndex.value = 0
    }
}
