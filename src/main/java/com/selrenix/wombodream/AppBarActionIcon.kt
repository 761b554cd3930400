/*
 * Pairs a drawable resource ID with a click callback for an app bar action.
 */
package com.selrenix.wombodream

import androidx.annotation.DrawableRes

data class AppBarActionIcon(
    @DrawableRes val iconResourceId: Int,
    val onClick: () -> Unit,
)
