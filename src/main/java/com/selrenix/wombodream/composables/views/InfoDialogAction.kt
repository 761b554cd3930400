/*
 * Bundles a dialog action's label text with its click callback.
 */
package com.selrenix.wombodream.composables.views

data class InfoDialogAction(
    val actionText: String,
    val onClick: () -> Unit
)
