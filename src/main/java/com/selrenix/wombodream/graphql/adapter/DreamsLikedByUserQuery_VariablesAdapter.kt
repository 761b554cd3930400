/*
 * Writes the variables of DreamsLikedByUserQuery. artistId and first are always written. after is
 * written only when Optional.Present.
 */
package com.selrenix.wombodream.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import com.selrenix.wombodream.graphql.DreamsLikedByUserQuery

/**
 * Writes DreamsLikedByUserQuery's variables into the request's variables object. An Absent optional is left out.
 */
object DreamsLikedByUserQuery_VariablesAdapter : Adapter<DreamsLikedByUserQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DreamsLikedByUserQuery {
    // Variables only go out in the request; reading them back is rejected with an exception.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DreamsLikedByUserQuery,
  ) {
    writer.name("artistId")
    StringAdapter.toJson(writer, customScalarAdapters, value.artistId)
    writer.name("first")
    IntAdapter.toJson(writer, customScalarAdapters, value.first)
    // NullableStringAdapter lets Present(null) write "after": null. Absent omits the key. The
    // server can therefore tell an explicit null from a value that was not given.
    if (value.after is Optional.Present) {
      writer.name("after")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.after)
    }
  }
}
