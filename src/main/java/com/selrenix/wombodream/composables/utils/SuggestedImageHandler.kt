/*
 * Applies a picked suggested image to the view model, then returns to the create_dream screen.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.SuggestedImage

class SuggestedImageHandler(
    private val contentViewModel: DreamContentViewModel,
    private val navController: NavHostController,
    private val navBackStackEntry: NavBackStackEntry
) : (SuggestedImage) -> Unit {
    override fun invoke(suggestedImage: SuggestedImage) {
        contentViewModel.onSuggestedImageSelected(suggestedImage)
        // popUpTo removes whatever sits above an existing create_dream entry, and launchSingleTop
        // reuses that entry instead of pushing a copy.
        deduplicateNavigate(navBackStackEntry, navController, "create_dream") {
            launchSingleTop = true
            popUpTo("create_dream")
        }
    }
}
