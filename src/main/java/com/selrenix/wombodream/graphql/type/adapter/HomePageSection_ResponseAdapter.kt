/*
 * Apollo's codec for HomePageSection. fromJson turns one JSON string into the constant through
 * safeValueOf, and toJson writes the constant's rawValue.
 */
package com.selrenix.wombodream.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.selrenix.wombodream.graphql.type.HomePageSection

object HomePageSection_ResponseAdapter : Adapter<HomePageSection> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomePageSection =
      HomePageSection.safeValueOf(reader.nextString()!!)

  /**
   * Neither method reads customScalarAdapters, because the value is a plain string.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomePageSection) {
    writer.value(value.rawValue)
  }
}
