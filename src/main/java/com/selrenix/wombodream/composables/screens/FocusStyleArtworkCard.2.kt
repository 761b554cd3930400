package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.selrenix.wombodream.api.model.FocusStyleArt

class FocusStyleArtworkCard(
    private val onFocusStyleArtworkClicked: (index: Int, focusStyleArt: FocusStyleArt) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int, focusStyleArt: FocusStyleArt?) {
        // A null item draws nothing at all, so no empty card can be tapped.
        val art = focusStyleArt ?: return

        val shape = RoundedCornerShape(12.dp)

        val borderStroke = BorderStroke(
            width = 1.dp,
            color = Color.Black
        )

        Card(
            modifier = Modifier
                .size(184.dp, 180.dp)
                .clickable {
                    // Passes the non-null art captured above with its index, so the handler never
                    // receives null.
                    onFocusStyleArtworkClicked(index, art)
                },
            shape = shape,
            border = borderStroke,
        ) {
            FocusStyleArtworkContent(art)
        }
    }
}
