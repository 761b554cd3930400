/*
 * Saves a prompt to history through the DAO and stamps it with the current time.
 */
package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.api.model.PromptHistoryItem
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

suspend fun DreamContentViewModel.insertPromptHistory(forPrompt: String) {
    promptHistoryItemDao.insert(
        PromptHistoryItem(
            prompt = forPrompt,
            dateTime = DateTime.now(DateTimeZone.UTC)
        )
    )
}
