/*
 * Maps a GraphQL aspect-ratio fragment to the local details, keeping only its width and height.
 */
package com.selrenix.wombodream.datasource.community

import com.selrenix.wombodream.api.model.AspectRatioDetails
import com.selrenix.wombodream.graphql.fragment.AspectRatioFragment
import com.selrenix.wombodream.util.Mapper
import javax.inject.Inject

class AspectRatioDetailsFragmentToAspectRatioDetails @Inject constructor() :
    Mapper<AspectRatioFragment, AspectRatioDetails> {
    override suspend fun map(from: AspectRatioFragment): AspectRatioDetails =
        AspectRatioDetails(width = from.width, height = from.height)
}
