package com.selrenix.wombodream.composables.views.credits

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.selrenix.wombodream.R
import com.selrenix.wombodream.api.model.credits.LocalUserCredits
import com.selrenix.wombodream.component.element.LargeButton

/**
 * Tells a free user that premium features can be tried with coins, one coin per feature, and how
 * many coins they hold. Closing it, by the button or outside, calls [onClosePopup].
 */
@Composable
fun TryPremiumUsingCreditsPopup(
    localUserCredits: LocalUserCredits,
    onClosePopup: () -> Unit
) {
    CoinsPopup(
        title = "Try Premium on us",
        subtitle = "Each premium feature you pick uses one coin",
        coins = localUserCredits.available,
        onClosePopup = onClosePopup
    ) {
        LargeButton(
            text = stringResource(R.string.got_it),
            isEnabled = true,
            modifier = Modifier.padding(horizontal = 24.dp),
            onClick = onClosePopup
        )
    }
}
