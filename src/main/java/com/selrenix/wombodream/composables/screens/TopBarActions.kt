/*
 * Top bar content with a white back arrow at the start edge that calls onBackPressed and a centred
 * white "Select output" title. It draws over a transparent background.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import com.selrenix.wombodream.R
import com.selrenix.wombodream.component.text.SubheaderOne

@Composable
internal fun RowScope.TopBarActions(
    onBackPressed: () -> Unit,
) {
    // Because the Box fills the full width, Alignment.Center centres the title across the whole
    // bar, not just the space beside the arrow.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Transparent)
    ) {
        // The arrow and title both sit in the Box, each with its own alignment, and not in a row.
        Icon(
            painter = painterResource(R.drawable.ic_back_arrow),
            tint = Color.White,
            contentDescription = "Back",
            modifier = Modifier
                .clickable(onClick = onBackPressed)
                .align(Alignment.CenterStart)
        )

        SubheaderOne(
            text = "Select output",
            color = Color.White,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .align(Alignment.Center)
        )
    }
}
