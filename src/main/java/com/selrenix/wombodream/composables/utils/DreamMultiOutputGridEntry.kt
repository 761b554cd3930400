/*
 * Renders DreamMultiOutputGridScreen for a back stack entry and wires each of the screen's
 * callbacks to a small action object. The content view model, analytics and nav controller are
 * fixed when this object is built and are shared by every call. The back stack entry and a
 * coroutine scope are supplied fresh by each composition.
 */
package com.selrenix.wombodream.composables.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.composables.screens.DreamMultiOutputGridScreen
import com.selrenix.wombodream.datasource.DreamContentViewModel

class DreamMultiOutputGridEntry(
    private val contentViewModel: DreamContentViewModel,
    private val analytics: AppAnalytics,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // The remembered scope is cancelled when this entry leaves composition, and only the
        // premium action receives it.
        val currentScope = rememberCoroutineScope()
        DreamMultiOutputGridScreen(
            contentViewModel = contentViewModel,
            analytics = analytics,
            openDreamPremiumBenefits = OpenDreamPremiumAction(currentScope, backStackEntry, navController, analytics),
            openDreamResult = DreamGenerationResultAction(contentViewModel, backStackEntry, navController),
            onTapToGenerateMoreClicked = TapToGenerateMoreAction(contentViewModel),
            onRetryFailedGenerations = RetryFailedGenerationsAction(contentViewModel),
            onBackPressed = CancelArtGenerationAction(contentViewModel, navController)
        )
    }
}
