/*
 * Serializes the single styleId variable of StyleInfoQuery. The adapter works in one direction
 * only: it writes variables and never reads them back.
 */
package com.selrenix.wombodream.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.selrenix.wombodream.graphql.StyleInfoQuery

/**
 * Writes StyleInfoQuery's variables into the request's variables object.
 */
object StyleInfoQuery_VariablesAdapter : Adapter<StyleInfoQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StyleInfoQuery {
    // Reading variables from JSON is not supported, so any call fails at once with
    // IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StyleInfoQuery,
  ) {
    // Only the name/value pair is written, with no beginObject, so the variables object must be
    // open before this is called.
    writer.name("styleId")
    StringAdapter.toJson(writer, customScalarAdapters, value.styleId)
  }
}
