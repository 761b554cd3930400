/*
 * Converts GenerationType between Kotlin and its JSON string form during Apollo's parsing: one
 * string comes in through safeValueOf, and rawValue goes out.
 */
package com.selrenix.wombodream.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.selrenix.wombodream.graphql.type.GenerationType

object GenerationType_ResponseAdapter : Adapter<GenerationType> {
  /**
   * Expects a string token; a JSON null trips the !! and throws NullPointerException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GenerationType =
      GenerationType.safeValueOf(reader.nextString()!!)

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GenerationType) {
    writer.value(value.rawValue)
  }
}
