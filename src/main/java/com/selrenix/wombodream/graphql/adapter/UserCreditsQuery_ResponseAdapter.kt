/*
 * Converts the UserCreditsQuery response between JSON and Kotlin through four nested adapters.
 * Data holds credits, and Credits holds creditsUsage and an optional periodicCreditAllocation;
 * each level passes the next object to its own adapter wrapped in obj(). CreditsUsage reads
 * resetDateUtc through the adapter registered in customScalarAdapters for the DateTime scalar, so
 * that registration must exist before a response is parsed or written. PeriodicCreditAllocation
 * reads period through the CreditRenewFrequency enum adapter.
 */
package com.selrenix.wombodream.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.selrenix.wombodream.graphql.UserCreditsQuery
import com.selrenix.wombodream.graphql.type.CreditRenewFrequency
import com.selrenix.wombodream.graphql.type.adapter.CreditRenewFrequency_ResponseAdapter
import org.joda.time.DateTime

object UserCreditsQuery_ResponseAdapter {
  object Data : Adapter<UserCreditsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("credits")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserCreditsQuery.Data {
      var credits: UserCreditsQuery.Credits? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // credits is not wrapped in nullable() and is required. If the key never appears, the
          // `!!` when Data is built throws.
          0 -> credits = Credits.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserCreditsQuery.Data(
        credits = credits!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UserCreditsQuery.Data,
    ) {
      writer.name("credits")
      Credits.obj().toJson(writer, customScalarAdapters, value.credits)
    }
  }

  object Credits : Adapter<UserCreditsQuery.Credits> {
    /**
     * Index 0 is creditsUsage and index 1 is periodicCreditAllocation; the when branches below
     * depend on this order.
     */
    val RESPONSE_NAMES: List<String> = listOf("creditsUsage", "periodicCreditAllocation")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserCreditsQuery.Credits {
      var creditsUsage: UserCreditsQuery.CreditsUsage? = null
      var periodicCreditAllocation: UserCreditsQuery.PeriodicCreditAllocation? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> creditsUsage = CreditsUsage.obj().fromJson(reader, customScalarAdapters)
          // This is the only optional field at this level. nullable() turns a JSON null into a
          // Kotlin null, and an absent key also leaves it null, so responses without a periodic
          // allocation still parse.
          1 -> periodicCreditAllocation = PeriodicCreditAllocation.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // creditsUsage must be present, or `!!` throws, while periodicCreditAllocation is passed
      // through as it is, possibly null.
      return UserCreditsQuery.Credits(
        creditsUsage = creditsUsage!!,
        periodicCreditAllocation = periodicCreditAllocation
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UserCreditsQuery.Credits,
    ) {
      writer.name("creditsUsage")
      CreditsUsage.obj().toJson(writer, customScalarAdapters, value.creditsUsage)
      writer.name("periodicCreditAllocation")
      // On the write side, nullable() emits a JSON null when the value is null instead of calling
      // the object adapter.
      PeriodicCreditAllocation.obj().nullable().toJson(writer, customScalarAdapters, value.periodicCreditAllocation)
    }
  }

  object CreditsUsage : Adapter<UserCreditsQuery.CreditsUsage> {
    val RESPONSE_NAMES: List<String> = listOf("available", "resetDateUtc")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserCreditsQuery.CreditsUsage {
      var available: Int? = null
      var resetDateUtc: DateTime? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> available = IntAdapter.fromJson(reader, customScalarAdapters)
          // DateTime is a custom scalar. Its adapter is looked up by the scalar's type in
          // customScalarAdapters on every read and yields a Joda DateTime, so an adapter for that
          // type must be registered.
          1 -> resetDateUtc = customScalarAdapters.responseAdapterFor<DateTime>(com.selrenix.wombodream.graphql.type.DateTime.type).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required. For example, a response with "available": 5 but no resetDateUtc
      // throws at `resetDateUtc!!`.
      return UserCreditsQuery.CreditsUsage(
        available = available!!,
        resetDateUtc = resetDateUtc!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UserCreditsQuery.CreditsUsage,
    ) {
      writer.name("available")
      IntAdapter.toJson(writer, customScalarAdapters, value.available)
      writer.name("resetDateUtc")
      // Writing goes through the same registered DateTime adapter as reading, so both directions
      // use one date format.
      customScalarAdapters.responseAdapterFor<DateTime>(com.selrenix.wombodream.graphql.type.DateTime.type).toJson(writer, customScalarAdapters, value.resetDateUtc)
    }
  }

  object PeriodicCreditAllocation : Adapter<UserCreditsQuery.PeriodicCreditAllocation> {
    val RESPONSE_NAMES: List<String> = listOf("period", "amount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserCreditsQuery.PeriodicCreditAllocation {
      var period: CreditRenewFrequency? = null
      var amount: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The enum is decoded by its own adapter from its JSON string form.
          0 -> period = CreditRenewFrequency_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> amount = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both period and amount are required here, even though the allocation object as a whole is
      // optional in Credits.
      return UserCreditsQuery.PeriodicCreditAllocation(
        period = period!!,
        amount = amount!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UserCreditsQuery.PeriodicCreditAllocation,
    ) {
      writer.name("period")
      CreditRenewFrequency_ResponseAdapter.toJson(writer, customScalarAdapters, value.period)
      writer.name("amount")
      IntAdapter.toJson(writer, customScalarAdapters, value.amount)
    }
  }
}
