/*
 * Pairs a text string with a no-argument callback to run on click.
 */
package com.selrenix.wombodream.composables.screens

data class ActionableText(val text: String, val onClick: () -> Unit)
