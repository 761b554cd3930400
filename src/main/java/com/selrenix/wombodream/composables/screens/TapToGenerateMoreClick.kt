/*
 * Click handler for generating more, passing whether the user's current membership is premium.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.State
import com.selrenix.wombodream.api.Membership

internal class TapToGenerateMoreClick(
    private val onTapToGenerateMoreClicked: (Boolean) -> Unit,
    private val userMembership: State<Membership>
) : () -> Unit {
    override fun invoke() {
        // The membership State is read on each click rather than captured once, so the current
        // value is always used.
        onTapToGenerateMoreClicked(userMembership.value.isPremiumMember)
    }
}
