package com.selrenix.wombodream.api.local

import androidx.room.TypeConverter
import org.joda.time.DateTime

/**
 * Stores Joda date-times as ISO-8601 text with their offset, e.g. 2023-05-01T10:15:30.000Z.
 */
class DateTimeConvertor {
    @TypeConverter
    fun dateTimeToString(dateTime: DateTime?): String? = dateTime?.toString()

    @TypeConverter
    fun fromString(value: String?): DateTime? = value?.let { DateTime.parse(it) }
}
