package com.selrenix.wombodream.api

/**
 * The page where a print of the task's artwork can be bought.
 */
data class PrintLinkResponse(
    val url: String,
)
