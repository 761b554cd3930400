/*
 * Adapts a plain callback into a suspend function of CoroutineScope; invoking it runs the callback
 * and ignores the scope.
 */
package com.selrenix.wombodream.composables.utils

import kotlinx.coroutines.CoroutineScope

internal class SavePermissionAction(private val onPermissionToSave: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onPermissionToSave()
    }
}
