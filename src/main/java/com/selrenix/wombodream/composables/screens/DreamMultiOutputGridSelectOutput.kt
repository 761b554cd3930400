/*
 * Click callback bound to one grid cell: calling it writes that cell's index into the shared
 * selection state.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

internal class DreamMultiOutputGridSelectOutput(
    private val index: Int,
    private val selectedDreamGenerationOutputIndex: MutableState<Int?>
) : () -> Unit {
    override fun invoke() {
        selectedDreamGenerationOutputIndex.value = index
    }
}
