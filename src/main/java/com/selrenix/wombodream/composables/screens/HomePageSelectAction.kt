/*
 * Zero-argument callback that forwards a home page selection to the content view model.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.datasource.DreamContentViewModel

class HomePageSelectAction(
    private val contentViewModel: DreamContentViewModel
) : () -> Unit {
    override fun invoke() {
        contentViewModel.onHomePageSelected()
    }
}
