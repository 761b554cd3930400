/*
 * Draws the premium screen header as a full-width column. It shows a two-line bold title, a short
 * subheader from string resources and fixed vertical gaps. The column is inset 24 dp on each side
 * and pushed below the status bar.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.insets.statusBarsPadding
import com.selrenix.wombodream.R
import com.selrenix.wombodream.component.text.BodyOne
import com.selrenix.wombodream.ui.theme.akiraFonts

@Suppress("unused", "NAME_SHADOWING")
internal object ComposableSingletonsDreamPremiumScreenKt2 {
    
    
        /**
         * The column starts at the top with Start alignment, but both children fill or centre
         * their text. Because of that, the text ends up centred horizontally anyway.
         */
        val lambda1: @Composable () -> Unit = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .statusBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The newline in the literal splits the title over two lines. The negative letter
                // spacing of -0.4 sp tightens the glyphs of the 32 sp akiraFonts face.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .statusBarsPadding(),
                    text = "DREAM\nPREMIUM",
                    color = Color.White,
                    fontFamily = akiraFonts,
                    fontWeight = FontWeight.Bold,
                    fontSize = 32.sp,
                    letterSpacing = (-0.4).sp,
                    textAlign = TextAlign.Center
                )

                // A 4 dp gap keeps the subheader close to the title.
                Spacer(Modifier.height(4.dp))

                // The subheader comes from R.string.dream_premium_subheader and is capped at two
                // lines, so longer translations are cut off.
                BodyOne(
                    text = stringResource(R.string.dream_premium_subheader),
                    color = Color.White,
                    maxLines = 2,
                    textAlign = TextAlign.Center
                )

                // A 12 dp gap at the bottom separates the header from whatever the caller places
                // after it.
                Spacer(Modifier.height(12.dp))
            }
    }
}
