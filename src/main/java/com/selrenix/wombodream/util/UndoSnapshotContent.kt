package com.selrenix.wombodream.util

import com.selrenix.wombodream.datasource.DreamContentViewModel

// This is the content of the previous undo state
// that can be recalled through the undo button if
// the action that put the app in the previous state was, on accident.
/*
* generationState : The state of image generation that will recreate the state.
* selectedGridIndex  : The position of the selected image.
* recentArtGenerationAction : The most recent action that preceded the snapshot's state.
* */
data class UndoSnapshotContent(val generationState: DreamContentViewModel.DreamProcessingState.MultiOutputDreamProcessingState, val selectedGridIndex: Int, val recentArtGenerationAction: DreamContentViewModel.ArtGenerationAction)
