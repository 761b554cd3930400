/*
 * Adapts a Boolean callback so each privacy toggle value goes unchanged to the profile view
 * model's onProfilePrivacyToggled.
 */
package com.selrenix.wombodream.composables.utils

import com.selrenix.wombodream.datasource.ProfileContentViewModel

internal class ProfilePrivacyToggleHandler(
    private val profileContentViewModel: ProfileContentViewModel,
) : (Boolean) -> Unit {
    override fun invoke(isEnabled: Boolean) {
        profileContentViewModel.onProfilePrivacyToggled(isEnabled)
    }
}
