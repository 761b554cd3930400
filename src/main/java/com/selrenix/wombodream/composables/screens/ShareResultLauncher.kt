/*
 * Declares a suspending function with an empty body that returns immediately.
 */
package com.selrenix.wombodream.composables.screens

internal suspend fun shareResultLauncher() {
}
