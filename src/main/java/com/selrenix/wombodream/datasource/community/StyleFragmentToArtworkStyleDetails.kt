/*
 * Copies the six fields of a GraphQL StyleFragment one-to-one into an ArtworkStyleDetails with no
 * conversion; the published-art mapper uses it for an art's optional style.
 */
package com.selrenix.wombodream.datasource.community

import com.selrenix.wombodream.api.model.ArtworkStyleDetails
import com.selrenix.wombodream.graphql.fragment.StyleFragment
import com.selrenix.wombodream.util.Mapper
import javax.inject.Inject

class StyleFragmentToArtworkStyleDetails @Inject constructor() :
    Mapper<StyleFragment, ArtworkStyleDetails> {
    /**
     * Suspend only because Mapper requires it; the body never suspends.
     */
    override suspend fun map(from: StyleFragment): ArtworkStyleDetails {
        return ArtworkStyleDetails(
            id = from.id,
            name = from.name,
            isPremium = from.isPremium,
            modelType = from.modelType,
            photoUrl = from.photoUrl,
            supportsCreation = from.supportsCreation
        )
    }
}
