package com.selrenix.wombodream.api.local

import android.net.Uri
import androidx.room.TypeConverter

/**
 * Stores a Uri as its string form.
 */
class UriTypeConvertor {
    @TypeConverter
    fun fromUri(uri: Uri?): String? = uri?.toString()

    @TypeConverter
    fun toUri(value: String?): Uri? = value?.let { Uri.parse(it) }
}
