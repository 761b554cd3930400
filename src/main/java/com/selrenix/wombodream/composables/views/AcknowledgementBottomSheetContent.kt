/*
 * Builds the content of a bottom sheet that thanks contributors. It shows a drag-handle icon, a
 * heading, an intro paragraph, three rows of two pill buttons each, and a closing banner image.
 * Each pill opens an external web page through the composition's URI handler. The private
 * ClickablePill draws every pill and picks its fill, text and border colours from the theme's
 * dark-mode flag. No state is kept: each click lambda captures the handler read once at the top of
 * the composable.
 */
package com.selrenix.wombodream.composables.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.insets.navigationBarsPadding
import com.selrenix.wombodream.R
import com.selrenix.wombodream.component.element.ButtonText
import com.selrenix.wombodream.component.text.HeaderThree
import com.selrenix.wombodream.ui.theme.darkPurpleContrast
import com.selrenix.wombodream.ui.theme.DreamBlack
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.ui.theme.interFonts

/**
 * Base purple for the light-mode pills; it is only ever used with reduced alpha, 0.1 for the fill
 * and 0.2 for the border, so it shows as a faint tint over the sheet background.
 */
private val PillColor = Color(0xFF5D4BEF)

@Composable
fun AcknowledgementBottomSheetContent() {
    // Read once per composition; every pill's onClick captures this handler, so a tap passes its
    // link to whatever URI handling the platform provides.
    val uriHandler = LocalUriHandler.current

    // fillMaxHeight(.8f) caps the sheet at 80% of the height its parent offers. The background
    // comes before navigationBarsPadding in the chain, so the colour also fills the inset area
    // while the content stays above the navigation bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(.8f)
            .background(WomboDreamTheme.colors.modalBackgroundColor)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        // The tint overrides the drawable's own colours, so the handle is always gray whatever
        // theme is active.
        Icon(
            painter = painterResource(id = R.drawable.modal_top),
            contentDescription = "modal top",
            tint = Color.Gray
        )

        Spacer(modifier = Modifier.height(16.dp))

        HeaderThree(
            text = "AI is only possible by standing on the shoulders of giants.",
            color = WomboDreamTheme.colors.textPrimary,
            modifier = Modifier.padding(horizontal = 28.dp),
            4,
            textAlign = TextAlign.Start
        )

        Spacer(modifier = Modifier.height(12.dp))

        // maxLines = 4 cuts the paragraph off if a large font scale makes it wrap further than
        // that.
        Text(
            text = "While it would be impossible to thank everyone who helped make Dream possible, we want to give a special thank you to:",
            modifier = Modifier.padding(horizontal = 28.dp),
            color = WomboDreamTheme.colors.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.W400,
            fontFamily = interFonts,
            lineHeight = 18.sp,
            maxLines = 4
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The Column centres its children, so each row overrides alignment to Start and reuses the
        // 28.dp padding to line up with the text above. All three rows share this layout and
        // differ only in their pills; no spacer separates the rows.
        Row(
            modifier = Modifier
                .padding(horizontal = 28.dp)
                .align(alignment = Alignment.Start),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            ClickablePill(
                text = "Geoffrey Hinton",
                onClick = { uriHandler.openUri("https://www.cs.toronto.edu/~hinton/") }
            )
            // 8.dp horizontal gap between the two pills of a row.
            Spacer(modifier = Modifier.width(8.dp))
            ClickablePill(
                text = "Jürgen Schmidhuber",
                onClick = { uriHandler.openUri("https://people.idsia.ch/~juergen/") }
            )
        }

        Row(
            modifier = Modifier
                .padding(horizontal = 28.dp)
                .align(alignment = Alignment.Start),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            ClickablePill(
                text = "RiversHaveWings",
                onClick = { uriHandler.openUri("https://twitter.com/RiversHaveWings") }
            )
            Spacer(modifier = Modifier.width(8.dp))
            ClickablePill(
                text = "Boris Dayma",
                onClick = { uriHandler.openUri("https://twitter.com/borisdayma") }
            )
        }

        Row(
            modifier = Modifier
                .padding(horizontal = 28.dp)
                .align(alignment = Alignment.Start),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            ClickablePill(
                text = "OpenAI",
                onClick = { uriHandler.openUri("https://openai.com/") }
            )
            Spacer(modifier = Modifier.width(8.dp))
            ClickablePill(
                text = "Stability AI",
                onClick = { uriHandler.openUri("https://stability.ai/") }
            )
        }

        // A null contentDescription marks the banner as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(id = R.drawable.acknowledgement_banner),
            contentDescription = null
        )
    }
}

@Composable
private fun ClickablePill(text: String, onClick: () -> Unit) {
    // Both branches build a Triple in the same order (fill, text, border) so that the
    // destructuring stays correct; the text colour is the same in either mode.
    val (backgroundColor, textColor, borderColor) =
        if (WomboDreamTheme.colors.isDarkModeEnabled) {
            // Dark mode uses solid theme colours instead of the translucent purple.
            Triple(DreamBlack, WomboDreamTheme.colors.textPrimary, darkPurpleContrast)
        } else {
            Triple(
                PillColor.copy(alpha = .1f),
                WomboDreamTheme.colors.textPrimary,
                PillColor.copy(alpha = .2f)
            )
        }

    // buttonColors sets the fill to backgroundColor, so the outlined button shows as a filled pill
    // with a 2.dp border and 20.dp corners.
    OutlinedButton(
        onClick = onClick,
        shape = RoundedCornerShape(20.dp),
        border = BorderStroke(2.dp, borderColor),
        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor)
    ) {
        // maxLines = 2 lets a long label wrap once inside the pill before it is cut.
        ButtonText(text = text, color = textColor, textAlign = TextAlign.Center, maxLines = 2)
    }
}
