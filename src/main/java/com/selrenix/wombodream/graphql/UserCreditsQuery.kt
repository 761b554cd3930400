/*
 * Defines a GraphQL query with no variables that reads the user's available credits, the reset
 * time of that balance and an optional periodic credit allocation. Apollo builds the request from
 * document(), id() and name(). adapter() turns the response JSON into Data, whose credits hold a
 * CreditsUsage and a nullable PeriodicCreditAllocation. rootField() gives the same selection tree
 * under the session query type.
 */
package com.selrenix.wombodream.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.selrenix.wombodream.graphql.adapter.UserCreditsQuery_ResponseAdapter
import com.selrenix.wombodream.graphql.selections.UserCreditsQuerySelections
import com.selrenix.wombodream.graphql.type.CreditRenewFrequency
import org.joda.time.DateTime

class UserCreditsQuery() : Query<UserCreditsQuery.Data> {
  /**
   * Every instance is equal because the query carries no variables, and hashing by class keeps
   * hashCode consistent with that.
   */
  override fun equals(other: Any?): Boolean = other is UserCreditsQuery
  override fun hashCode(): Int = this::class.hashCode()

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The body is empty because the operation declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
  }

  override fun adapter(): Adapter<Data> = UserCreditsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.selrenix.wombodream.graphql.type.WOMBOSessionQuery.type
  ).selections(UserCreditsQuerySelections.__root).build()

  data class Data(
    val credits: Credits,
  ) : Query.Data

  data class Credits(
    val creditsUsage: CreditsUsage,
    val periodicCreditAllocation: PeriodicCreditAllocation?,
  )

  data class CreditsUsage(
    val available: Int,
    val resetDateUtc: DateTime,
  )

  data class PeriodicCreditAllocation(
    val period: CreditRenewFrequency,
    val amount: Int,
  )

  companion object {
    const val OPERATION_ID: String = "8623ef818062b30face5450a6ffe732b27b914d2ea9de59bb13cb39f25077289"

    const val OPERATION_NAME: String = "UserCredits"

    val OPERATION_DOCUMENT: String
      get() =
        "query UserCredits { credits { creditsUsage { available resetDateUtc } periodicCreditAllocation { period amount } } }"
  }
}
