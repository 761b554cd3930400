/*
 * Handles the pick of one generated result: it stores that output as selected, cancels further
 * generation, then moves to dream_result through deduplicateNavigate.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selrenix.wombodream.datasource.DreamContentViewModel

internal class DreamGenerationResultAction(
    private val contentViewModel: DreamContentViewModel,
    private val backStackEntry: NavBackStackEntry,
    private val navController: NavHostController,
) : (DreamContentViewModel.DreamGenerationArtState) -> Unit {
    override fun invoke(selectedDreamGeneration: DreamContentViewModel.DreamGenerationArtState) {
        contentViewModel.onDreamOutputSelected(selectedDreamGeneration)
        contentViewModel.cancelArtGeneration()
        deduplicateNavigate(backStackEntry, navController, "dream_result") {
            launchSingleTop = true

            // Without inclusive, create_dream stays on the stack and everything above it is
            // removed, so going back from dream_result lands on create_dream.
            popUpTo("create_dream")
        }
    }
}
