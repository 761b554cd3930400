/*
 * Click handler that forwards a dismissal to the same view-model call that the close click uses.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.datasource.DreamContentViewModel

class PremiumPopupDismissClick(
    private val contentViewModel: DreamContentViewModel,
) : () -> Unit {
    override fun invoke() {
        contentViewModel.onPremiumPopupDismissed()
    }
}
