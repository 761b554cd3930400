/*
 * Pages device gallery images by offset and puts a camera entry before the first page. Each loaded
 * page supplies the next offset, and loading stops once a fetch returns nothing.
 */
package com.selrenix.wombodream.datasource

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selrenix.wombodream.composables.utils.GalleryImageFetcher
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class DeviceGalleryImageSource @Inject constructor(@ApplicationContext context: Context) :
    PagingSource<Int, DeviceImageSource>() {

    private val galleryImageFetcher = GalleryImageFetcher(context)

    /**
     * Returning null makes a refresh restart from offset zero.
     */
    override fun getRefreshKey(state: PagingState<Int, DeviceImageSource>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DeviceImageSource> {
        return try {
            val pageKey = params.key ?: 0
            val images = mutableListOf<DeviceImageSource>()
            // The first page starts with the camera entry
            if (pageKey == 0) {
                images.add(DeviceImageSource.Camera)
            }
            val fetched = galleryImageFetcher.fetchGalleryImages(false, offset = pageKey)
            images.addAll(fetched)
            // With no previous key, paging only moves forward; the key steps by 50, e.g. 0 then 50
            // then 100, until a fetch comes back empty.
            LoadResult.Page(images, null, if (fetched.isEmpty()) null else pageKey + 50)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
