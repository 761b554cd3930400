/*
 * Serializes the single artId variable of UserUnlikesDreamMutation. The adapter only ever writes,
 * since variables are not parsed back from JSON.
 */
package com.selrenix.wombodream.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.selrenix.wombodream.graphql.UserUnlikesDreamMutation

/**
 * Writes UserUnlikesDreamMutation's variables into the request's variables object.
 */
object UserUnlikesDreamMutation_VariablesAdapter : Adapter<UserUnlikesDreamMutation> {
  /**
   * Variables are never read back from JSON, so this always throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserUnlikesDreamMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserUnlikesDreamMutation,
  ) {
    // No beginObject is called here, so the variables object must already be open when this runs.
    writer.name("artId")
    StringAdapter.toJson(writer, customScalarAdapters, value.artId)
  }
}
