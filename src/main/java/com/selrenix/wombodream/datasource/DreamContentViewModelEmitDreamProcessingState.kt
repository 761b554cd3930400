/*
 * Emits an already combined four-output processing state to the receiving flow collector, without
 * changing it.
 */
package com.selrenix.wombodream.datasource

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<DreamContentViewModel.DreamProcessingState.MultiOutputDreamProcessingState>.emitDreamProcessingState(
    combinedDreamProcessingStates: DreamContentViewModel.DreamProcessingState.MultiOutputDreamProcessingState,
) {
    emit(combinedDreamProcessingStates)
}
