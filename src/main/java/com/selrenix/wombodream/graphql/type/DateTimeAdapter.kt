package com.selrenix.wombodream.graphql.type

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import org.joda.time.DateTime

/**
 * Reads and writes the DateTime scalar as an ISO 8601 string, keeping the offset the string
 * carries.
 */
object DateTimeAdapter : Adapter<DateTime> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DateTime =
      DateTime.parse(reader.nextString()!!)

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DateTime) {
    writer.value(value.toString())
  }
}
