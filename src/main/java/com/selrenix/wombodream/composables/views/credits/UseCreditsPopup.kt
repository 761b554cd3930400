/*
 * UseCreditsPopup reads everything it shows from a DreamVault: whether coins suffice, how many
 * features are selected, how many coins are missing and how many are available. It hands a title,
 * a subtitle and its buttons to CoinsPopup, which owns the dialog, the gradient card and the coin
 * counter; TryPremiumUsingCreditsPopup reuses the same CoinsPopup. Neither popup acts on the
 * choice itself, as each button only calls its callback.
 */
package com.selrenix.wombodream.composables.views.credits

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import com.selrenix.wombodream.component.element.ButtonText
import com.selrenix.wombodream.component.element.LargeButton
import com.selrenix.wombodream.component.element.LargeSecondaryButton
import com.selrenix.wombodream.component.text.HeaderThree
import com.selrenix.wombodream.component.text.SubheaderOne
import com.selrenix.wombodream.composables.views.sheet.premium.WomboCoinCounter
import com.selrenix.wombodream.composables.views.sheet.premium.largeRadialGradient
import com.selrenix.wombodream.datasource.credits.DreamVault

/**
 * Asks a free user who picked premium features how to pay for them: with coins when the vault
 * holds enough, else by watching an ad; or with Premium, or not at all (skip). Closing it outside
 * calls [onClosePopup].
 */
@Composable
fun UseCreditsPopup(
    dreamVault: DreamVault,
    onSkipClicked: () -> Unit,
    onSkipLimitWithPremiumClicked: () -> Unit,
    onWatchAdClicked: () -> Unit,
    onUseCoinsClicked: () -> Unit,
    onClosePopup: () -> Unit
) {
    // With enough coins and 3 selected features the subtitle reads "This creation uses 3 coins";
    // otherwise it shows additionalCoinsRequiredToUsePremiumFeatures, for example "You need 2 more
    // coins".
    CoinsPopup(
        title = "Use your coins",
        subtitle = if (dreamVault.hasSufficientCoins) {
            "This creation uses ${dreamVault.selectedPremiumFeatures.size} coins"
        } else {
            "You need ${dreamVault.additionalCoinsRequiredToUsePremiumFeatures} more coins"
        },
        coins = dreamVault.availableCoins,
        onClosePopup = onClosePopup
    ) {
        // The same hasSufficientCoins test picks the main button, so the subtitle and the primary
        // action agree and exactly one of Use coins or Watch an ad is shown.
        if (dreamVault.hasSufficientCoins) {
            LargeButton(
                text = "Use coins",
                isEnabled = true,
                modifier = Modifier.padding(horizontal = 24.dp),
                onClick = onUseCoinsClicked
            )
        } else {
            LargeButton(
                text = "Watch an ad",
                isEnabled = true,
                modifier = Modifier.padding(horizontal = 24.dp),
                onClick = onWatchAdClicked
            )
        }
        Spacer(Modifier.height(12.dp))
        // Shown in both cases, as the way to buy Premium instead of paying with coins or an ad.
        LargeSecondaryButton(
            text = stringResource(R.string.skip_the_limit_with_premium),
            modifier = Modifier.padding(horizontal = 24.dp),
            onClick = onSkipLimitWithPremiumClicked
        )
        Spacer(Modifier.height(16.dp))
        // Skip is plain clickable text, the least prominent choice, and it calls onSkipClicked
        // rather than onClosePopup.
        ButtonText(
            text = "Skip",
            color = Color.White,
            modifier = Modifier.clickable(onClick = onSkipClicked),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * The coins dialog both credits popups share: [title], [subtitle], the coin counter showing [coins]
 * and, below it, [buttons]. Closing it outside calls [onClosePopup].
 */
@Composable
internal fun CoinsPopup(
    title: String,
    subtitle: String,
    coins: Int,
    onClosePopup: () -> Unit,
    buttons: @Composable ColumnScope.() -> Unit
) {
    // A tap outside or a back press calls onClosePopup; the dialog itself stays until the caller
    // stops composing it.
    Dialog(onDismissRequest = onClosePopup) {
        // The clip comes before the background, so the radial gradient is cut to the 30 dp rounded
        // corners.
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
                text = title,
                color = Color.White,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(4.dp))
            // maxLines = 2 limits the subtitle, whose text comes from the caller and may vary in
            // length.
            SubheaderOne(
                text = subtitle,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = Color.White.copy(alpha = 0.6f),
                maxLines = 2,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(28.dp))
            // The counter shows whatever coin count the caller passes, with the coins_remaining
            // label under it.
            WomboCoinCounter(coins)
            SubheaderOne(
                text = stringResource(R.string.coins_remaining),
                color = Color.White.copy(alpha = 0.6f),
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(28.dp))
            // buttons runs in this Column's ColumnScope, so the caller's buttons stack under the
            // counter, centred horizontally.
            buttons()
        }
    }
}
