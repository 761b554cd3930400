/*
 * Holds one user's fields from a GraphQL response; only profileBio and link may be null.
 */
package com.selrenix.wombodream.graphql.fragment

import com.apollographql.apollo3.api.Fragment

data class UserFragment(
    val id: String,
    val username: String,
    val isPremium: Boolean,
    val isPublic: Boolean,
    val profileBio: String?,
    val link: String?,
    val isFlagged: Boolean,
    val photoUrl: String
) : Fragment.Data
