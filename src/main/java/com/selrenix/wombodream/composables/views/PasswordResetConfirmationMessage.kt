/*
 * Shows a centered message: a check_your_email header, an 8dp gap and an account_exist_text
 * subheader, both drawn in translucent white.
 */
package com.selrenix.wombodream.composables.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.navigationBarsWithImePadding
import com.selrenix.wombodream.R
import com.selrenix.wombodream.component.text.HeaderThree
import com.selrenix.wombodream.component.text.SubheaderTwo

@Suppress("UnusedReceiverParameter")
@Composable
internal fun PasswordResetConfirmationMessage(paddingValues: PaddingValues) {
    // fillMaxSize plus navigationBarsWithImePadding keeps the block clear of the navigation bar
    // and of the keyboard while it is open, so vertical centering uses only the remaining height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsWithImePadding(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header spans the full width, so TextAlign.Center centers it across the screen; alpha
        // 0.5 makes it dimmer than the 0.7 subheader below.
        HeaderThree(stringResource(R.string.check_your_email), modifier = Modifier.fillMaxWidth(), color = Color.White.copy(alpha = .5f), textAlign = TextAlign.Center)
        Spacer(modifier = Modifier.height(8.dp))
        // Passes maxLines = 2 and centered alignment to SubheaderTwo; unlike the header, it gets
        // no fillMaxWidth modifier here.
        SubheaderTwo(stringResource(R.string.account_exist_text), maxLines = 2, color = Color.White.copy(alpha = .7f), textAlign = TextAlign.Center)
    }
}
