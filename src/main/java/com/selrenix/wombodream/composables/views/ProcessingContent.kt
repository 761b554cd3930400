/*
 * Offers two ways to show that work is running: ProcessingContent draws an overlay in place that
 * callers lay over their screen, and ProcessingDialog opens a separate dialog window. Neither
 * holds state or ends itself; each stays visible until the caller stops composing it.
 */
package com.selrenix.wombodream.composables.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.selrenix.wombodream.component.text.SubheaderOne
import com.selrenix.wombodream.ui.theme.WomboDreamTheme

/**
 * Covers the screen while work runs: a dimmed layer with a spinner and the given message under it.
 */
@Composable
fun ProcessingContent(message: String) {
    // fillMaxSize makes the black layer at 60% alpha cover all the space the caller gives it, with
    // the spinner and message centred in it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.6f)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(color = WomboDreamTheme.colors.purpleShade)
            Spacer(Modifier.height(16.dp))
            // A long message wraps inside 24 dp of side padding instead of running to the edges.
            SubheaderOne(
                text = message,
                modifier = Modifier.padding(horizontal = 24.dp),
                color = Color.White,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * A spinner in a dialog that back press and outside taps cannot close; the caller stops showing
 * it when the work ends.
 */
@Composable
fun ProcessingDialog() {
    // onDismissRequest is empty because, with both dismiss flags off, the only way the dialog goes
    // away is the caller removing it from composition.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        // The rounded surface-coloured card with 24 dp padding around the spinner gives the dialog
        // its size.
        Box(
            modifier = Modifier
                .background(WomboDreamTheme.colors.surfaceColor, RoundedCornerShape(16.dp))
                .padding(24.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = WomboDreamTheme.colors.purpleShade)
        }
    }
}
