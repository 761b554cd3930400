/*
 * Adapts a span function that needs the span scope, index and item into the scope-and-index lambda
 * lazy grids call, looking the item up in the captured list.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import com.selrenix.wombodream.datasource.DreamContentViewModel

class DreamMultiOutputGridItemSpan(
    private val span: ((LazyGridItemSpanScope, index: Int, item: DreamContentViewModel.DreamGenerationArtState?) -> GridItemSpan),
    private val items: List<DreamContentViewModel.DreamGenerationArtState?>
) : ((LazyGridItemSpanScope, Int) -> GridItemSpan) {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // An index past the end of the list throws.
        return span.invoke(scope, index, items[index])
    }
}
