/*
 * Serves a style's feed to the pager straight from the GraphQL server, one query per load, asking
 * for the load size after the given cursor. Each load turns published-art edges into StyleFeedArt
 * rows and hands back the last edge's cursor as the next key until the server reports the end.
 * Only appending happens: there is no previous key, and a null refresh key makes each refresh
 * start again from the first page. Missing data and an Apollo exception come back as load errors
 * instead of being thrown.
 */
package com.selrenix.wombodream.datasource.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.exception.ApolloException
import com.selrenix.wombodream.api.model.StyleFeedArt
import com.selrenix.wombodream.graphql.StyleFeedQuery
import timber.log.Timber

/**
 * Pages a style's feed straight from StyleFeedQuery, keyed by the cursor of the last edge. The
 * version-25 database has no style feed table, so the pages are not stored.
 */
class PagedStyleFeedArtRemoteSource(
    private val apolloClient: ApolloClient,
    private val styleId: String,
) : PagingSource<String, StyleFeedArt>() {
    override fun getRefreshKey(state: PagingState<String, StyleFeedArt>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, StyleFeedArt> {
        return try {
            // On the first load the key is null, so presentIfNotNull leaves after absent.
            val connection = apolloClient.query(
                StyleFeedQuery(
                    styleId = styleId,
                    first = params.loadSize,
                    after = Optional.presentIfNotNull(params.key)
                )
            ).execute().data?.styleFeed?.onContentInterfaceConnection
                ?: return LoadResult.Error(IllegalStateException("Failed to fetch style feed artworks"))

            // Edges whose node is not published art are skipped.
            val styleFeedArt = connection.edges.mapNotNull {
                val publishedArt = it.node.publishedArtFragment ?: return@mapNotNull null
                // A missing style leaves all five style fields null.
                val style = publishedArt.style?.styleFragment
                StyleFeedArt(
                    artworkId = publishedArt.id,
                    name = publishedArt.publishedArtName,
                    userId = publishedArt.user.userFragment.id,
                    username = publishedArt.user.userFragment.username,
                    prompt = publishedArt.enteredPrompt?.dreamPromptFragment?.prompt,
                    artworkUrl = publishedArt.imageUrl,
                    tradingCardUrl = publishedArt.tradingcardUrl,
                    taskId = publishedArt.taskId,
                    artworkStyleId = style?.id,
                    artworkStyleName = style?.name,
                    artworkStylePhotoUrl = style?.photoUrl,
                    artworkStyleIsPremium = style?.isPremium,
                    artworkStyleModelType = style?.modelType
                )
            }
            // The last edge's cursor is used even when that edge was skipped as non-art, so paging
            // moves on; an empty edge list gives a null key and ends the feed.
            LoadResult.Page(
                data = styleFeedArt,
                prevKey = null,
                nextKey = if (connection.reachedEnd) null else connection.edges.lastOrNull()?.cursor
            )
        } catch (apolloException: ApolloException) {
            Timber.e(apolloException, "ApolloException encountered when fetching style feed artworks")
            LoadResult.Error(apolloException)
        }
    }
}
