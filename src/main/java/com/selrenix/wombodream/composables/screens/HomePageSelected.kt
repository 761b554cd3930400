/*
 * Page-selection callback that forwards every invocation to contentViewModel.onHomePageSelected,
 * passing no arguments.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.datasource.DreamContentViewModel

class HomePageSelected(private val contentViewModel: DreamContentViewModel) :
    () -> Unit {
    override fun invoke() {
        contentViewModel.onHomePageSelected()
    }
}
