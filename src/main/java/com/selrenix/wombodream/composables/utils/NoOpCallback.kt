/*
 * Shared stateless callback that does nothing when it is invoked.
 */
package com.selrenix.wombodream.composables.utils

internal object NoOpCallback : () -> Unit {
    override fun invoke() {
    }
}
