package com.selrenix.wombodream.datasource

/**
 * The look of the popup that introduces editing with text, as Remote Config names it ("" when
 * the config sets none).
 */
data class EditWithTextPopupStyle(
    val name: String,
)
