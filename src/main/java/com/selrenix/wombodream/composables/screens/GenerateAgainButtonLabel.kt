/*
 * Supplies the content of a "generate again" button: a white icon, an 8 dp gap and a bold 12 sp
 * white label taken from string resources.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrenix.wombodream.R

@Suppress("unused", "NAME_SHADOWING")
object GenerateAgainButtonLabel {
        /**
         * The RowScope receiver means this can only be invoked inside a Row, which lines the
         * children up horizontally. The icon's content description is null, so the text label is
         * what describes the button.
         */
        val content: @Composable RowScope.() -> Unit = {
            Icon(
                painterResource(R.drawable.ic_generate_again),
                null,
                tint = Color.White
            )

            Spacer(Modifier.width(8.dp))

            Text(
                text = stringResource(R.string.generate_again),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                fontSize = 12.sp
            )
    }
}
