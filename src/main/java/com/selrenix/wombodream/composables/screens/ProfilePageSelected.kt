/*
 * Page-selection callback that forwards every invocation to
 * contentViewModel.onProfilePageSelected, passing no arguments.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.datasource.DreamContentViewModel

class ProfilePageSelected(private val contentViewModel: DreamContentViewModel) : () -> Unit {
    override fun invoke() {
        contentViewModel.onProfilePageSelected()
    }
}
