/*
 * Composable lambda for a bottom bar slot: each time it runs, it reads the visibility and
 * selected-page states and, only while the bar is visible, draws DreamBottomBar wired to the view
 * model's page callbacks.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.selrenix.wombodream.datasource.DreamContentViewModel

private class DreamBottomBarContent(private val isHomePageSelected: MutableState<Boolean>, private val isBottomBarVisible: MutableState<Boolean>, private val contentViewModel: DreamContentViewModel) :
    @Composable (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // Skip the group when inputs are unchanged and the composer allows skipping.
        if (changed and 0xb != 0x2 || !composer.skipping) {
            // Start and end are both gated on isTraceInProgress, so with no tracing active this
            // block costs only the checks.
            if (isTraceInProgress()) {
                traceEventStart(-58764063, changed, -1, "com.selrenix.wombodream.composables.screens.GalleryScreen.<anonymous>.<anonymous>.<anonymous> (GalleryScreen.kt:358)")
            }
            // Reading .value in composition subscribes this scope, so toggling visibility
            // recomposes it; when false nothing is emitted.
            if (isBottomBarVisible.value) {
                // New ProfilePageSelected and HomePageSelected objects are built on every run;
                // each only forwards to contentViewModel.
                DreamBottomBar(
                    isHomePageSelected.value,
                    ProfilePageSelected(contentViewModel),
                    HomePageSelected(contentViewModel),
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Reached only when the masked flags equal 0x2 and the composer is skipping; for
            // example, changed = 0x2 gives 0x2 and 0x2, so the previous output is kept.
            composer.skipToGroupEnd()
        }
    }
}
