/*
 * Configures a navigation argument as a boolean type whose default is false when a route leaves it
 * out.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object DefaultFalseBoolArgument {
    operator fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.apply {
            defaultValue = false
            type = NavType.BoolType
        }
    }
}
