/*
 * Click handler that asks the print view model for a print link for the generated artwork. The
 * link is tagged with the result-screen placement and with the style stored in the art-creation
 * analytics state.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState
import com.selrenix.wombodream.analytics.AnalyticsState
import com.selrenix.wombodream.analytics.AnalyticsStateKey
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.analytics.BuyPrintButtonPlacement
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.datasource.PrintViewModel

class BuyPrintClick(
    private val appAnalytics: AppAnalytics,
    private val generatedArt: GenerateArt,
    private val printViewModel: PrintViewModel,
    private val artworkNameState: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        // With as?, a missing or differently typed stored state gives null. The style name and id
        // below then become empty strings, and premium becomes false.
        val artworkCreation =
            appAnalytics.intermediaryState(AnalyticsStateKey.ArtCreationState) as? AnalyticsState.ArtCreation

        printViewModel.generatePrintLink(
            artworkNameState.value,
            generatedArt.id,
            BuyPrintButtonPlacement.ResultScreen,
            artworkCreation?.style?.name ?: "",
            artworkCreation?.style?.id ?: "",
            artworkCreation?.style?.isPremium ?: false
        )
    }

}
