/*
 * Adds a fixed 148dp empty Spacer as a lazy list item; its LazyItemScope receiver means it can
 * only be called from inside an item block of a lazy list.
 */
package com.selrenix.wombodream.composables.views

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.ComposableSingletonsPremiumPromptHistoryBenefitBottomSheetContentKt1() {
    Spacer(modifier = Modifier.height(148.dp))
}
