/*
 * Wraps each locally chosen input image as a user-chosen selection with NORMAL influence, in the
 * same order. An empty list yields an empty list.
 */
package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.api.model.LocalInputImage

class InputImageSelectionsMapper() {
    suspend operator fun invoke(
        images: List<LocalInputImage>
    ): List<DreamContentViewModel.InputImageSelection.UserChosen> =
        images.map {
            DreamContentViewModel.InputImageSelection.UserChosen(
                inputImage = it,
                influence = InputImageInfluence.NORMAL
            )
        }
}
