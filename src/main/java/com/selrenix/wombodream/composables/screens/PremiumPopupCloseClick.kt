/*
 * Click handler that forwards the close action to the view model's premium-popup dismissal.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.datasource.DreamContentViewModel

class PremiumPopupCloseClick(
    private val contentViewModel: DreamContentViewModel,
) : () -> Unit {
    override fun invoke() {
        contentViewModel.onPremiumPopupDismissed()
    }
}
