/*
 * Lets Apollo read and write CreditRenewFrequency as a plain JSON string. The string read is
 * resolved through safeValueOf, and rawValue is what goes back out.
 */
package com.selrenix.wombodream.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.selrenix.wombodream.graphql.type.CreditRenewFrequency

object CreditRenewFrequency_ResponseAdapter : Adapter<CreditRenewFrequency> {
  /**
   * A null token fails at the !! with NullPointerException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreditRenewFrequency =
      CreditRenewFrequency.safeValueOf(reader.nextString()!!)

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreditRenewFrequency) {
    writer.value(value.rawValue)
  }
}
