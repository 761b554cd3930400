/*
 * A no-argument callback that forwards each call to the view model's profile selection.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.datasource.DreamContentViewModel

class OpenProfile(
    private val contentViewModel: DreamContentViewModel,
) : () -> Unit {
    override fun invoke() {
        contentViewModel.onProfileSelected()
    }
}
