/*
 * Serializes the single artId variable of UserLikesDreamMutation. The adapter only writes, because
 * variables are never read back from JSON.
 */
package com.selrenix.wombodream.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.selrenix.wombodream.graphql.UserLikesDreamMutation

/**
 * Writes UserLikesDreamMutation's variables into the request's variables object.
 */
object UserLikesDreamMutation_VariablesAdapter : Adapter<UserLikesDreamMutation> {
  /**
   * Reading variables is not supported; any call throws IllegalStateException without touching the
   * reader.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserLikesDreamMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserLikesDreamMutation,
  ) {
    // Only the name/value pair is written, with no beginObject, so the caller must already have
    // the variables object open.
    writer.name("artId")
    StringAdapter.toJson(writer, customScalarAdapters, value.artId)
  }
}
