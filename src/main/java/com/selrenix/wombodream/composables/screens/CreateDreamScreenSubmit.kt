/*
 * Submit handler for the create screen. It checks the shared prompt and style states, builds
 * analytics parameters for both, and asks the view model to create the artwork. It then opens the
 * processing screen. If any input is missing, it returns without creating anything or navigating.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.selrenix.wombodream.analytics.AnalyticsParameter
import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.datasource.DreamContentViewModel

class CreateDreamScreenSubmit(
    private val suggestedPrompts: List<String>,
    private val contentViewModel: DreamContentViewModel,
    private val navController: NavController,
    private val selectedArtStyleIndex: MutableState<Int?>,
    private val promptText: MutableState<String>,
    private val selectedArtStyle: MutableState<ArtStyle?>,
) : () -> Unit {
    override fun invoke() {
        if (promptText.value.isBlank()) {
            return
        }

        // Both a style and its index must be set; if either is null, nothing is submitted.
        val style = selectedArtStyle.value ?: return
        val selectedArtStyleIndex =
            this.selectedArtStyleIndex.value ?: return
        val artStyleAnalytic =
            AnalyticsParameter.ArtStyle(style, selectedArtStyleIndex)

        // The prompt counts as suggested only if it exactly matches a suggestion before trimming,
        // and then its index is logged; otherwise it counts as entered.
        val promptAnalytic =
            if (suggestedPrompts.indexOf(promptText.value) == -1) {
                AnalyticsParameter.Prompt.Entered(promptText.value)
            } else {
                AnalyticsParameter.Prompt.Suggested(
                    promptText.value,
                    suggestedPrompts.indexOf(promptText.value)
                )
            }

        contentViewModel.createArtwork(
            promptText.value.trim(),
            style,
            artStyleAnalytic,
            promptAnalytic
        )

        navController.navigate("dream_processing")
    }
}
