package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Makes a grid item stretch across both columns.
internal object TwoColumnSpan : (LazyGridItemSpanScope) -> GridItemSpan {
    /**
     * Always spans two cells, whatever the grid's actual column count.
     */
    override fun invoke(p1: LazyGridItemSpanScope): GridItemSpan = GridItemSpan(2)
}
