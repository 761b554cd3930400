/*
 * Copies a GraphQL user fragment into the artist details model field by field, with no lookups or
 * defaults.
 */
package com.selrenix.wombodream.datasource.user

import com.selrenix.wombodream.api.model.ArtistDetails
import com.selrenix.wombodream.graphql.fragment.UserFragment
import com.selrenix.wombodream.util.Mapper
import javax.inject.Inject

/**
 * Has no dependencies; the empty injected constructor only lets the injector create it.
 */
class UserFragmentToArtistDetails @Inject constructor(

) : Mapper<UserFragment, ArtistDetails> {
    /**
     * isPublic becomes isProfilePublic, and every other field keeps its name.
     */
    override suspend fun map(from: UserFragment): ArtistDetails =
        ArtistDetails(
            id = from.id,
            isFlagged = from.isFlagged,
            photoUrl = from.photoUrl,
            isPremium = from.isPremium,
            isProfilePublic = from.isPublic,
            username = from.username
        )
}
