/*
 * Writes the variables of SectionInfoQuery in a fixed order: section, first, after,
 * knownPositionUpdate, includePublishedArtworks and includeFeaturedStyles. The two optionals,
 * after and knownPositionUpdate, are written only when Present. The other four are always written.
 */
package com.selrenix.wombodream.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import com.selrenix.wombodream.graphql.SectionInfoQuery
import com.selrenix.wombodream.graphql.type.DateTime
import com.selrenix.wombodream.graphql.type.adapter.HomePageSection_ResponseAdapter

/**
 * Writes SectionInfoQuery's variables into the request's variables object. An Absent optional is left out.
 */
object SectionInfoQuery_VariablesAdapter : Adapter<SectionInfoQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SectionInfoQuery {
    // Variables are write-only; reading them throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SectionInfoQuery,
  ) {
    writer.name("section")
    // The section value is written with HomePageSection_ResponseAdapter.
    HomePageSection_ResponseAdapter.toJson(writer, customScalarAdapters, value.section)
    writer.name("first")
    IntAdapter.toJson(writer, customScalarAdapters, value.first)
    // Present(null) writes "after": null. Absent writes no key.
    if (value.after is Optional.Present) {
      writer.name("after")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.after)
    }
    // The DateTime adapter is looked up in customScalarAdapters under DateTime.type, so one must
    // be registered there. nullable() lets Present(null) write a JSON null, and Absent skips the
    // key.
    if (value.knownPositionUpdate is Optional.Present) {
      writer.name("knownPositionUpdate")
      customScalarAdapters.responseAdapterFor<org.joda.time.DateTime>(DateTime.type).nullable().present().toJson(writer, customScalarAdapters, value.knownPositionUpdate)
    }
    // Both flags are plain booleans and always sent, even when false.
    writer.name("includePublishedArtworks")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includePublishedArtworks)
    writer.name("includeFeaturedStyles")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includeFeaturedStyles)
  }
}
