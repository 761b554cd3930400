/*
 * Adapts a key function taking an index and its item into the index-only key lambda a lazy grid
 * expects.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.datasource.DreamContentViewModel

class DreamMultiOutputGridItemKey(
    private val key: ((index: Int, item: DreamContentViewModel.DreamGenerationArtState?) -> Any),
    private val items: List<DreamContentViewModel.DreamGenerationArtState?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
