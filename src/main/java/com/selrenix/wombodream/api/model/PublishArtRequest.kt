/*
 * Carries the fields sent when publishing a generated art task.
 */
package com.selrenix.wombodream.api.model

data class PublishArtRequest(
    val taskId: String,
    val name: String?,
    val isPublic: Boolean,
    val isPromptVisible: Boolean
)
