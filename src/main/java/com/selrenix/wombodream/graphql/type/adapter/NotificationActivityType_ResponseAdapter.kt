/*
 * Serialises NotificationActivityType for Apollo as a bare JSON string. Incoming text goes through
 * safeValueOf to pick the constant, and outgoing constants are written as rawValue.
 */
package com.selrenix.wombodream.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.selrenix.wombodream.graphql.type.NotificationActivityType

object NotificationActivityType_ResponseAdapter : Adapter<NotificationActivityType> {
  /**
   * Reads exactly one string token; a JSON null throws at the !!.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NotificationActivityType =
      NotificationActivityType.safeValueOf(reader.nextString()!!)

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NotificationActivityType) {
    writer.value(value.rawValue)
  }
}
