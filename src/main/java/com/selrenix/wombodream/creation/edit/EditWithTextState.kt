package com.selrenix.wombodream.creation.edit

import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.DreamMaskContent

/**
 * The edit-with-text draft as the creation screen shows it: the edit prompt, the mask drawn over
 * the image (null when none) and the dream picked for editing (null when none).
 */
data class EditWithTextState(
    val editWithText: String,
    val dreamMaskContent: DreamMaskContent?,
    val selectedDream: DreamContentViewModel.DreamGenerationArtState.Success?,
)
