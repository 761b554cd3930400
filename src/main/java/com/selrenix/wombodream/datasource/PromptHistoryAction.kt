/*
 * Models the two outcomes of a prompt-history request: ask the user to sign up, or show a paged
 * stream of history items.
 */
package com.selrenix.wombodream.datasource

import androidx.paging.PagingData
import com.selrenix.wombodream.api.model.PromptHistoryItem
import kotlinx.coroutines.flow.Flow

sealed class PromptHistoryAction {
    object ShowSignUpSheet : PromptHistoryAction()
    data class ShowPromptHistory(val promptHistoryList : Flow<PagingData<PromptHistoryItem>>) : PromptHistoryAction()
}
