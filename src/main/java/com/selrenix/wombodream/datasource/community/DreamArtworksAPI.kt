/*
 * Fetches pages of published artworks and the user's credit balance through Apollo GraphQL
 * queries. Each paged method sends the page size and the cursor, executes the query, and turns the
 * returned connection's edges into PublishedArtFragmentWithCursor items. Every item carries its
 * own edge cursor plus the connection-wide reachedEnd flag. A null anywhere along the response
 * path yields an empty list instead of an error.
 */
package com.selrenix.wombodream.datasource.community

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import com.selrenix.wombodream.graphql.DreamsCreatedByUserQuery
import com.selrenix.wombodream.graphql.DreamsLikedByUserQuery
import com.selrenix.wombodream.graphql.SectionInfoQuery
import com.selrenix.wombodream.graphql.UserCreditsQuery
import com.selrenix.wombodream.graphql.type.HomePageSection
import javax.inject.Inject

class DreamArtworksAPI @Inject constructor(private val apolloClient: ApolloClient) {
    /**
     * A null cursor becomes an absent Optional, so the query asks for the first page. Only section
     * content that matches onContentInterfaceConnection is read; anything else gives an empty
     * list.
     */
    suspend fun getCommunity(cursor: String?, limit: Int) = apolloClient.query(
        SectionInfoQuery(HomePageSection.community_feed, limit, Optional.presentIfNotNull(cursor), includePublishedArtworks = true, includeFeaturedStyles = false)
    ).execute().data?.sectionInfo?.content?.onContentInterfaceConnection?.let { pagination ->
        pagination.edges.mapNotNull {
            // Edges whose node is not a published artwork are dropped, so a page can hold fewer
            // than limit items even before reachedEnd is true.
            it.node.publishedArtFragment?.let { publishedArtwork ->
                PublishedArtFragmentWithCursor(publishedArtwork, it.cursor, pagination.reachedEnd)
            }
        }
    }.orEmpty()

    /**
     * Here each edge's node always exposes publishedArtFragment, so plain map keeps every edge.
     */
    suspend fun getArtworksCreatedByUser(
        userId: String,
        cursor: String?,
        limit: Int
    ): List<PublishedArtFragmentWithCursor> =
        apolloClient.query(DreamsCreatedByUserQuery(userId, limit, Optional.presentIfNotNull(cursor))).execute().data?.dreamsCreatedByUser?.let { pagination ->
            pagination.edges.map { edge ->
                PublishedArtFragmentWithCursor(edge.node.publishedArtFragment, edge.cursor, pagination.reachedEnd)
            }
        }.orEmpty()

    suspend fun getArtworksLikedByUser(
        userId: String,
        cursor: String?,
        limit: Int
    ): List<PublishedArtFragmentWithCursor> =
        apolloClient.query(DreamsLikedByUserQuery(userId, limit, Optional.presentIfNotNull(cursor))).execute().data?.dreamsLikedByUser?.let { pagination ->
            pagination.edges.map { edge ->
                PublishedArtFragmentWithCursor(edge.node.publishedArtFragment, edge.cursor, pagination.reachedEnd)
            }
        }.orEmpty()

    /**
     * Same path as getCommunity but for the discover section, so the same dropped-edge and
     * empty-list rules apply.
     */
    suspend fun getDiscover(cursor: String?, limit: Int): List<PublishedArtFragmentWithCursor> = apolloClient.query(
        SectionInfoQuery(HomePageSection.discover, limit, Optional.presentIfNotNull(cursor), includePublishedArtworks = true, includeFeaturedStyles = false)
    ).execute().data?.sectionInfo?.content?.onContentInterfaceConnection?.let { pagination ->
        pagination.edges.mapNotNull {
            it.node.publishedArtFragment?.let { publishedArtwork ->
                PublishedArtFragmentWithCursor(publishedArtwork, it.cursor, pagination.reachedEnd)
            }
        }
    }.orEmpty()

    /**
     * Returns null when the response carries no data.
     */
    suspend fun getUserCredits(): UserCreditsQuery.Credits? =
        apolloClient.query(UserCreditsQuery()).execute().data?.credits
}
