/*
 * Loads gallery artwork for Paging, using the server's cursor as the page key. Each request asks
 * for 50 items. A page gets no previous key, and its next cursor becomes the next key, so a null
 * cursor ends loading. A missing body becomes FailedToFetchArtwork, and I/O or HTTP exceptions
 * become error results.
 */
package com.selrenix.wombodream.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.selrenix.wombodream.api.DreamService
import com.selrenix.wombodream.api.model.GalleryArt

import java.io.IOException

import javax.inject.Inject

import retrofit2.HttpException

import timber.log.Timber

class GalleryArtSource @Inject constructor(private val dreamService: DreamService) :
    PagingSource<Int, GalleryArt>() {
    // Pages carry no previous key, so a refresh starts again from the first page.
    override fun getRefreshKey(state: PagingState<Int, GalleryArt>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GalleryArt> = try {
        // On the first load the key is null, so the cursor-less call fetches the opening page.
        val response = (params.key?.let {
            dreamService.fetchGalleryContent(50, it)
        } ?: dreamService.fetchGalleryContent(50))

        response.body()
            ?.let { page ->
                LoadResult.Page(page.items, null, page.nextCursor)
            }
            ?: run {
                Timber.e("Failed to fetch gallery artwork due to ${response.raw()}")

                // This returns from load itself, so the missing-body case ends with an error
                // result.
                return LoadResult.Error(FailedToFetchArtwork)
            }
    } catch (exception: IOException) {
        LoadResult.Error(exception)
    } catch (exception: HttpException) {
        LoadResult.Error(exception)
    }
}
