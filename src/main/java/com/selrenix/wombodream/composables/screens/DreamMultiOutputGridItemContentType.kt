package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.datasource.DreamContentViewModel

class DreamMultiOutputGridItemContentType(
    private val items: List<DreamContentViewModel.DreamGenerationArtState?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // No content type is used; the lookup only checks the index.
        items[index]

        // Null for every index, so all items share one content type.
        return null
    }
}
