/*
 * Adapts DreamContentViewModel to a no-argument callback that calls onHomePageSelected on each
 * invocation.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.datasource.DreamContentViewModel

class GalleryHomePageSelector(
    private val contentViewModel: DreamContentViewModel
) : () -> Unit {
    override fun invoke() {
        contentViewModel.onHomePageSelected()
    }
}
