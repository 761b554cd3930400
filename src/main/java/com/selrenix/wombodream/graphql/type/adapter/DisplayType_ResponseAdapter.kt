/*
 * Reads and writes DisplayType as a JSON string for Apollo. Decoding resolves the string read
 * through safeValueOf, and encoding emits rawValue.
 */
package com.selrenix.wombodream.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.selrenix.wombodream.graphql.type.DisplayType

object DisplayType_ResponseAdapter : Adapter<DisplayType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DisplayType =
      DisplayType.safeValueOf(reader.nextString()!!)

  /**
   * Writes rawValue, the string form that fromJson reads back.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DisplayType) {
    writer.value(value.rawValue)
  }
}
