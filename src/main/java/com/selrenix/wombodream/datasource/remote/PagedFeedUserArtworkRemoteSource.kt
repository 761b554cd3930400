/*
 * Pages forward through one artist's published dreams for Paging 3 by querying GraphQL through
 * Apollo. Each load passes the page key as the cursor, maps every returned edge into a
 * FeedUserArtwork, and returns the last edge's cursor as the next key. Network, HTTP and Apollo
 * failures are logged with the artist id and returned as error pages.
 */
package com.selrenix.wombodream.datasource.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.exception.ApolloException
import com.selrenix.wombodream.composables.screens.FeedUserArtwork
import com.selrenix.wombodream.graphql.DreamsCreatedByUserQuery

import java.io.IOException

import retrofit2.HttpException

import timber.log.Timber

class PagedFeedUserArtworkRemoteSource(
    private val apolloClient: ApolloClient,
    private val artistId: String,

    ) :
    PagingSource<String, FeedUserArtwork>() {
    /**
     * Because load always sets prevKey to null, this yields the nearest page's nextKey, so a
     * refresh resumes after that page; it is null when there is no anchor position.
     */
    override fun getRefreshKey(state: PagingState<String, FeedUserArtwork>): String? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey
                ?: state.closestPageToPosition(anchorPosition)?.nextKey
        }
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, FeedUserArtwork> {
        return try {

            // On the first load params.key is null, so the cursor is sent as absent and the server
            // starts from the beginning; later loads send the previous page's last cursor, 100
            // items at a time.
            val result =
                apolloClient.query(
                    DreamsCreatedByUserQuery(
                        artistId = artistId,
                        limit = 100,
                        cursor = Optional.presentIfNotNull(params.key),
                    )
                ).execute()

            // A null result or an empty edge list gives a null nextKey, which tells Paging there
            // are no more pages.
            val nextKey = result.data?.dreamsCreatedByUser?.edges?.lastOrNull()?.cursor
            val userArtworkData = result.data?.dreamsCreatedByUser?.edges?.map { edge ->


                FeedUserArtwork(
                    id = edge.node.publishedArtFragment.id,
                    prompt = edge.node.publishedArtFragment.enteredPrompt?.dreamPromptFragment?.prompt,
                    imageUrl = edge.node.publishedArtFragment.imageUrl,
                    artName = edge.node.publishedArtFragment.publishedArtName,
                    tradingCardUrl = edge.node.publishedArtFragment.tradingcardUrl,
                    modelType =  edge.node.publishedArtFragment.style?.styleFragment?.modelType,
                    style =  edge.node.publishedArtFragment.style?.styleFragment?.name,
                  isFlagged = edge.node.publishedArtFragment.isFlagged
                )
            }
            // A response with no data becomes an empty page rather than an error.
            LoadResult.Page(
                data = userArtworkData ?: listOf(),
                prevKey = null, // Only paging forward.
                nextKey = nextKey,
            )

        } catch (e: IOException) {
            // Only IOException, HttpException and ApolloException become LoadResult.Error. Any other exception
            // propagates out of load.
            Timber.e("Failed to fetch artworks for artistId: $artistId due to IOException $e" )
            LoadResult.Error(e)
        } catch (e: HttpException) {
            Timber.e("Failed to fetch artworks for artistId: $artistId due to HttpException $e" )
            LoadResult.Error(e)
        } catch (e: ApolloException) {
            Timber.e("Failed to fetch artworks for artistId: $artistId due to ApolloException $e" )
            LoadResult.Error(e)
        }
    }

}
