package com.selrenix.wombodream.datasource.community

import com.selrenix.wombodream.graphql.fragment.PublishedArtFragment

/**
 * One artwork of a fetched page with the page's paging state: the cursor that follows this item,
 * and whether the server reached the end of the list.
 */
data class PublishedArtFragmentWithCursor(
    val publishedArtFragment: PublishedArtFragment,
    val nextCursor: String,
    val didReachEnd: Boolean,
)
