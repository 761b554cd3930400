/*
 * Writes the variables of StyleFeedQuery: styleId and first always, and after only when it is
 * Optional.Present.
 */
package com.selrenix.wombodream.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import com.selrenix.wombodream.graphql.StyleFeedQuery

/**
 * Writes StyleFeedQuery's variables into the request's variables object. An Absent optional is left out.
 */
object StyleFeedQuery_VariablesAdapter : Adapter<StyleFeedQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StyleFeedQuery {
    // Variables are never parsed back; this direction always throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StyleFeedQuery,
  ) {
    writer.name("styleId")
    StringAdapter.toJson(writer, customScalarAdapters, value.styleId)
    writer.name("first")
    IntAdapter.toJson(writer, customScalarAdapters, value.first)
    // StringAdapter.present() writes the string inside Present and does not accept null. Absent
    // omits the after key, which is how the first page is requested without a cursor.
    if (value.after is Optional.Present) {
      writer.name("after")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.after)
    }
  }
}
