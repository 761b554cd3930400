/*
 * Holds the two required integers, width and height, of an aspect-ratio fragment.
 */
package com.selrenix.wombodream.graphql.fragment

import com.apollographql.apollo3.api.Fragment

data class AspectRatioFragment(
    val width: Int,
    val height: Int
) : Fragment.Data
