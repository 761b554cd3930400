/*
 * Renders a header cell for a lazy grid of dream outputs: a selection counter stacked above a
 * dimmer instruction line, both in white text.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.selrenix.wombodream.component.text.BodyOne
import com.selrenix.wombodream.component.text.SubheaderTwo
import com.selrenix.wombodream.datasource.DreamContentViewModel

@Composable
internal fun LazyGridItemScope.DreamMultiOutputGridItemContent(
    selectedDreamOutputGenerationState: State<DreamContentViewModel.DreamGenerationArtState?>
) {
    Column(
        Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The counter reads 0/1 while the state holds null and 1/1 once any output is selected;
        // reading the State value here recomposes this cell when it changes.
        SubheaderTwo(
            "${if (selectedDreamOutputGenerationState.value == null) 0 else 1}/1 selected",
            color = Color.White,
        )

        Spacer(Modifier.height(4.dp))

        // Alpha 0.7 dims the instruction below the counter.
        BodyOne("Choose one output to finalize and save.", Color.White.copy(alpha = .7f))
    }
}
