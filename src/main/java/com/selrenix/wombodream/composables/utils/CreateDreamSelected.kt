/*
 * Click handler that resets dream content state, may preselect a featured style, then navigates to
 * create_dream with single-top options.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.selrenix.wombodream.graphql.fragment.StyleFragment
import com.selrenix.wombodream.datasource.DreamContentViewModel

internal class CreateDreamSelected(
    private val contentViewModel: DreamContentViewModel,
    private val backStackEntry: NavBackStackEntry,
    private val navController: NavHostController
) : (StyleFragment?, Int?) -> Unit {
    override fun invoke(featuredStyle: StyleFragment?, index: Int?) {
        // Cleared first so an earlier selection never carries into the new screen, even when no
        // style is passed.
        contentViewModel.clearState()

        // Both values are required; if either is null the screen opens with no style chosen.
        if (featuredStyle != null && index != null)
            contentViewModel.onFeaturedStyleSelected(featuredStyle, index)

        deduplicateNavigate(backStackEntry, navController, "create_dream", CreateDreamNavOptions)
    }
}
