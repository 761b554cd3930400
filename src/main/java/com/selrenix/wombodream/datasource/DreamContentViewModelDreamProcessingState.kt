/*
 * Logs the four per-output generation states and wraps them, in the same order, into one
 * MultiOutputDreamProcessingState. It passes each state through unchanged.
 */
package com.selrenix.wombodream.datasource

import timber.log.Timber

internal fun DreamContentViewModel.combineDreamProcessingStates(
    artState1: DreamContentViewModel.DreamGenerationArtState,
    artState2: DreamContentViewModel.DreamGenerationArtState,
    artState3: DreamContentViewModel.DreamGenerationArtState,
    artState4: DreamContentViewModel.DreamGenerationArtState,
): DreamContentViewModel.DreamProcessingState.MultiOutputDreamProcessingState {
    // trimMargin drops everything up to and including each line's leading "|", so the log shows
    // one state per line.
    Timber.d(
        """Generation Art States: [
                |1: $artState1
                |2: $artState2
                |3: $artState3
                |4: $artState4
                | ]
            """.trimMargin()
    )

    return DreamContentViewModel.DreamProcessingState.MultiOutputDreamProcessingState(
        generationArtState1 = artState1,
        generationArtState2 = artState2,
        generationArtState3 = artState3,
        generationArtState4 = artState4,
    )
}
