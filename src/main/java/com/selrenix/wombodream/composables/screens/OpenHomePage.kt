/*
 * A no-argument callback that forwards each call to the view model's home-page selection.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.datasource.DreamContentViewModel

class OpenHomePage(
    private val contentViewModel: DreamContentViewModel
) : () -> Unit {
    override fun invoke() {
        contentViewModel.onHomePageSelected()
    }
}
