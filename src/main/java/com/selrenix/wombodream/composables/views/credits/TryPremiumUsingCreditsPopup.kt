package com.selrenix.wombodream.composables.views.credits

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.selrenix.wombodream.R
import com.selrenix.wombodream.api.model.credits.LocalUserCredits
import com.selrenix.wombodream.component.element.LargeButton
import com.selrenix.wombodream.component.text.HeaderThree
import com.selrenix.wombodream.component.text.SubheaderOne
import com.selrenix.wombodream.composables.views.sheet.premium.WomboCoinCounter
import com.selrenix.wombodream.composables.views.sheet.premium.largeRadialGradient

/**
 * Tells a free user that premium features can be tried with coins, one coin per feature, and how
 * many coins they hold. Closing it, by the button or outside, calls [onClosePopup].
 */
@Composable
fun TryPremiumUsingCreditsPopup(
    localUserCredits: LocalUserCredits,
    onClosePopup: () -> Unit
) {
    Dialog(onDismissRequest = onClosePopup) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(30.dp))
                .background(largeRadialGradient)
                .padding(vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HeaderThree(
                text = "Try Premium on us",
                color = Color.White,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(4.dp))
            SubheaderOne(
                text = "Each premium feature you pick uses one coin",
                modifier = Modifier.padding(horizontal = 16.dp),
                color = Color.White.copy(alpha = 0.6f),
                maxLines = 2,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(28.dp))
            WomboCoinCounter(localUserCredits.available)
            SubheaderOne(
                text = stringResource(R.string.coins_remaining),
                color = Color.White.copy(alpha = 0.6f),
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(28.dp))
            LargeButton(
                text = stringResource(R.string.got_it),
                isEnabled = true,
                modifier = Modifier.padding(horizontal = 24.dp),
                onClick = onClosePopup
            )
        }
    }
}
