package com.selrenix.wombodream.composables.views

import androidx.paging.PagingData
import com.selrenix.wombodream.api.model.PromptHistoryItem
import kotlinx.coroutines.flow.Flow

/**
 * What the prompt-history sheet shows: the whole paged history, or the latest prompts over the
 * premium benefit banner.
 */
sealed class PromptHistoryBottomSheetType {
    data class ShowPromptHistory(val promptHistoryList: Flow<PagingData<PromptHistoryItem>>) :
        PromptHistoryBottomSheetType()

    data class ShowPremiumPromptHistoryBenefitsPage(val latestFourPrompts: Flow<List<PromptHistoryItem>>) :
        PromptHistoryBottomSheetType()
}
