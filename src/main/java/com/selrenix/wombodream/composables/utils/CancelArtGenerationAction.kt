/*
 * Works as a plain callback: it first cancels art generation in the view model, then pops the
 * current screen off the back stack.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavHostController
import com.selrenix.wombodream.datasource.DreamContentViewModel

internal class CancelArtGenerationAction(
    private val contentViewModel: DreamContentViewModel,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        contentViewModel.cancelArtGeneration()
        navController.popBackStack()
    }
}
