package com.selrenix.wombodream.composables.utils

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import com.selrenix.wombodream.datasource.DeviceImageSource

/**
 * Reads the device's images from MediaStore a page at a time, for the input image picker.
 */
class GalleryImageFetcher(private val context: Context) {

    /**
     * One page of 50 images (the step DeviceGalleryImageSource pages by) from [offset] on, ordered
     * by the date they were added: newest first unless [ascending].
     */
    fun fetchGalleryImages(ascending: Boolean, offset: Int): List<DeviceImageSource> {
        val pageSize = 50
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(MediaStore.Images.Media._ID)
        val order = if (ascending) "ASC" else "DESC"
        val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val queryArgs = Bundle().apply {
                putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, "${MediaStore.Images.Media.DATE_ADDED} $order")
                putInt(ContentResolver.QUERY_ARG_LIMIT, pageSize)
                putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
            }
            context.contentResolver.query(collection, projection, queryArgs, null)
        } else {
            context.contentResolver.query(
                collection,
                projection,
                null,
                null,
                "${MediaStore.Images.Media.DATE_ADDED} $order LIMIT $pageSize OFFSET $offset"
            )
        }
        val images = mutableListOf<DeviceImageSource>()
        cursor?.use {
            val idColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            while (it.moveToNext()) {
                images.add(DeviceImageSource.DeviceGalleryImage(ContentUris.withAppendedId(collection, it.getLong(idColumn))))
            }
        }
        return images
    }
}
