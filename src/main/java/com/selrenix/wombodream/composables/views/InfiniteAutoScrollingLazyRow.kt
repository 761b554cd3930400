/*
 * Shows a horizontal row that scrolls itself endlessly by cycling its items. A looping coroutine
 * nudges the shared LazyListState by one pixel at a time, and when the last item is composed an
 * effect rotates the list so the first visible item becomes index 0. The list is reset whenever
 * the caller passes a new one.
 */
package com.selrenix.wombodream.composables.views

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay

private const val DELAY_BETWEEN_SCROLL_MS = 12L
private const val SCROLL_DX = 1f

@Composable
fun <T> InfiniteAutoScrollingLazyRow(
    list: List<T>,
    itemContent: @Composable (T) -> Unit,
) {
    var itemList by remember(list) { mutableStateOf(list) }
    val lazyListState = rememberLazyListState()

    LazyRow(
        state = lazyListState
    ) {
        itemsIndexed(itemList) { index, item ->
            itemContent(item)

            // Once the last item is shown, move the items already scrolled past to the end
            // and jump back to the start so the row never runs out.
            if (index == itemList.lastIndex) {
                LaunchedEffect(itemList) {
                    // Split at the first visible item: with 10 items and firstVisibleItemIndex 6,
                    // first holds items 0–5 and last holds 6–9, so last + first puts item 6 at
                    // index 0.
                    val first = itemList.subList(0, lazyListState.firstVisibleItemIndex)
                    val last = itemList.subList(lazyListState.firstVisibleItemIndex, itemList.size)

                    val firstVisibleItemScrollOffset =
                        lazyListState.firstVisibleItemScrollOffset - 1
                    val firstVisibleItemIndex = 0
                    // Jumping to index 0 with almost the same offset keeps the view steady once
                    // the rotated list places the old first visible item there.
                    lazyListState.scrollToItem(
                        firstVisibleItemIndex,
                        maxOf(0, firstVisibleItemScrollOffset)
                    )

                    itemList = last + first
                }
            }
        }
    }

    LaunchedEffect(Unit) {
        infiniteAutoScroll(
            lazyListState = lazyListState
        )
    }
}

private suspend fun infiniteAutoScroll(
    lazyListState: LazyListState,
) {
    while (true) {
        // Scrolls one pixel every 12 ms. PreventUserInput stops a user drag from interrupting a
        // step, and the loop ends only when the effect is cancelled.
        lazyListState.scroll(scrollPriority = MutatePriority.PreventUserInput) {
            scrollBy(SCROLL_DX)
        }
        delay(DELAY_BETWEEN_SCROLL_MS)
    }
}
