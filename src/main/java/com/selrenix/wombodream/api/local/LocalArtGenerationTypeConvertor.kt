package com.selrenix.wombodream.api.local

import androidx.room.TypeConverter
import com.selrenix.wombodream.api.model.LocalArtGenerationType

/**
 * Stores the generation type by name; a missing or unknown name reads back as UNKNOWN.
 */
class LocalArtGenerationTypeConvertor {
    @TypeConverter
    fun fromLocalArtGenerationType(type: LocalArtGenerationType?): String? = type?.name

    @TypeConverter
    fun fromString(value: String?): LocalArtGenerationType =
        value?.let { LocalArtGenerationType.fromString(it) } ?: LocalArtGenerationType.UNKNOWN
}
