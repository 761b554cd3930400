/*
 * Shows the source artwork in the first result slot, then asks for three more variations of it at
 * the same time and fills slots 2 to 4. The three task classes each call viewModel.createArtwork
 * and return a String or null. Non-null results are paired with their slots and passed to
 * viewModel.batchPollTaskIds. A null result gets an Error state in its slot. The three slot flows
 * and inputImageSelectionState belong to the shared view model.
 */
package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.analytics.AnalyticsParameter
import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.api.model.GenerateArtSpecification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

internal class DreamContentViewModelCreateDreamVariations1(
    private val generatedArt: GenerateArt,
    private val viewModel: DreamContentViewModel,
    private val isPremiumUser: Boolean,
    private val isUserArtwork: Boolean,
    private val artStyle: ArtStyle,
    private val artStyleAnalyticsParam: AnalyticsParameter.ArtStyle,
    private val promptParam: AnalyticsParameter.Prompt,
    private val currentAspectRatio: GenerateArtSpecification.AspectRatioType
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Suspends 200 ms before anything is published or requested, so nothing below runs until
        // this delay ends.
        delay(200)
        // Only the last URL in photoUrlList is shown. If the list is empty, slot 1 is left
        // unchanged, but the variation requests still go ahead.
        generatedArt.photoUrlList.lastOrNull()?.let {
            viewModel.dreamGenerationState1MutableStateFlow
            .value = DreamContentViewModel.DreamGenerationArtState.Success(
                generatedArt,
                it,
                if (isUserArtwork) DreamContentViewModel.ArtworkGenerationType.USER_ARTWORK else DreamContentViewModel.ArtworkGenerationType.ORIGINAL )
        }

        // awaitAll resumes only after all three requests finish. If any of them throws, awaitAll
        // throws too, so no slot gets an Error and batchPollTaskIds is not reached.
        val createDreamTasks = awaitAll(
            coroutineScope.async {
                DreamContentViewModelCreateDreamVariations1TaskId2Deferred1(generatedArt, viewModel, isPremiumUser, artStyle, artStyleAnalyticsParam, promptParam, currentAspectRatio).invoke(this)
            },
            coroutineScope.async {
                DreamContentViewModelCreateDreamVariations1TaskId3Deferred1(generatedArt, viewModel, isPremiumUser, artStyle, artStyleAnalyticsParam, promptParam, currentAspectRatio).invoke(this)
            },
            coroutineScope.async {
                DreamContentViewModelCreateDreamVariations1TaskId4Deferred1(generatedArt, viewModel, isPremiumUser, artStyle, artStyleAnalyticsParam, promptParam, currentAspectRatio).invoke(this)
            }
        )
        val successTaskIds = mutableListOf<String>()
        val successStates = mutableListOf<MutableStateFlow<DreamContentViewModel.DreamGenerationArtState>>()
        // Results are matched to slots by position. For example, the results [a, null, c] give
        // successTaskIds [a, c] and successStates [slot 2, slot 4], and slot 3 gets an Error. The
        // two lists stay aligned index by index.
        createDreamTasks.zip(listOf(viewModel.dreamGenerationState2MutableStateFlow, viewModel.dreamGenerationState3MutableStateFlow, viewModel.dreamGenerationState4MutableStateFlow)).forEach {
            if (it.first != null) {
                successTaskIds.add(it.first as String)
                successStates.add(it.second)
            }
            else {
                it.second.emit(DreamContentViewModel.DreamGenerationArtState.Error(DreamContentViewModel.GenerationType.Variation(generatedArt.id)))
            }
        }

        // Called even when every request failed; in that case both lists are empty.
        viewModel.batchPollTaskIds(
            successTaskIds,
            successStates,
            false,
            !isPremiumUser,
            DreamContentViewModel.GenerationType.Variation(generatedArt.id)
        )
    }
}
