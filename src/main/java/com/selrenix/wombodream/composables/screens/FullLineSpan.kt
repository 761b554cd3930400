/*
 * A span rule for lazy grid items that makes an item take up the grid's whole line, whatever the
 * number of columns.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private object FullLineSpan : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(lazyGridItemSpanScope: LazyGridItemSpanScope) =
        GridItemSpan(lazyGridItemSpanScope.maxLineSpan)
}
