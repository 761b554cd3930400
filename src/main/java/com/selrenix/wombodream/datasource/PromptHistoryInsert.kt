/*
 * Records a prompt in the prompt history through the view model's DAO, with a creation time taken
 * in UTC when invoke runs.
 */
package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.api.model.PromptHistoryItem
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

internal class PromptHistoryInsert(
    private val model: DreamContentViewModel,
    private val forPrompt: String
) {
    suspend operator fun invoke() {
        model.promptHistoryItemDao.insert(
            PromptHistoryItem(
                prompt = forPrompt,
                createdDateTime = DateTime.now(DateTimeZone.UTC)
            )
        )
    }
}
