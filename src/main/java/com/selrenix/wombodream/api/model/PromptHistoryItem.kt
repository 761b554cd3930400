package com.selrenix.wombodream.api.model

import org.joda.time.DateTime

/**
 * id defaults to 0, so an item can be built without one.
 */
data class PromptHistoryItem(val id: Long = 0, val prompt: String, val createdAt: DateTime)
