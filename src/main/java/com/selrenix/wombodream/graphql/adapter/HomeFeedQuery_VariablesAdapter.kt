/*
 * Serializes the variables of a home feed query into a JSON object for a request, and has no
 * reverse direction. The required page size is always written, while the cursor and
 * position-update timestamp are written only when set, so the server can tell an omitted variable
 * from an explicit null.
 */
package com.selrenix.wombodream.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.optional
import com.selrenix.wombodream.graphql.HomeFeedQuery
import com.selrenix.wombodream.graphql.type.DateTime

public object HomeFeedQuery_VariablesAdapter : Adapter<HomeFeedQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      HomeFeedQuery {
    // Variables are only ever sent, never parsed from a response, so reading them fails at once.
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: HomeFeedQuery,
  ) {
    writer.name("first")
    IntAdapter.toJson(writer, customScalarAdapters, value.first)

    // An Optional.Absent skips the key entirely, while Optional.Present(null) still writes the key
    // with a JSON null value.
    if (value.after is Optional.Present) {
      writer.name("after")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters,
          value.after)
    }

    if (value.knownPositionUpdate is Optional.Present) {
      writer.name("knownPositionUpdate")
      // Timestamps are written by whatever adapter is registered for the DateTime scalar in
      // customScalarAdapters, typed here as a Joda DateTime.
      customScalarAdapters.responseAdapterFor<org.joda.time.DateTime>(DateTime.type).nullable().optional().toJson(writer, customScalarAdapters, value.knownPositionUpdate)
    }
  }
}
