/*
 * Writes the variables of DreamsCreatedByUserQuery. artistId and limit are always written. cursor
 * is written only when it is Optional.Present.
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
import com.selrenix.wombodream.graphql.DreamsCreatedByUserQuery

/**
 * Writes DreamsCreatedByUserQuery's variables into the request's variables object. An Absent optional is left out.
 */
object DreamsCreatedByUserQuery_VariablesAdapter : Adapter<DreamsCreatedByUserQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DreamsCreatedByUserQuery {
    // These variables are only ever written, so any attempt to read them fails at once.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DreamsCreatedByUserQuery,
  ) {
    writer.name("artistId")
    StringAdapter.toJson(writer, customScalarAdapters, value.artistId)
    writer.name("limit")
    IntAdapter.toJson(writer, customScalarAdapters, value.limit)
    // StringAdapter.present() writes the value held inside Present and expects a non-null string.
    // Absent writes no cursor key at all.
    if (value.cursor is Optional.Present) {
      writer.name("cursor")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.cursor)
    }
  }
}
