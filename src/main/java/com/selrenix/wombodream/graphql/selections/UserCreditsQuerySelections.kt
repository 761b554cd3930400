/*
 * Describes the credits query as compiled selections, with no arguments or variables: it reads the
 * non-null credit usage, with an available count and resetDateUtc, and an optional periodic
 * allocation giving a renewal period and amount.
 */
package com.selrenix.wombodream.graphql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.selrenix.wombodream.graphql.type.CreditRenewFrequency
import com.selrenix.wombodream.graphql.type.CreditsUsage
import com.selrenix.wombodream.graphql.type.DateTime
import com.selrenix.wombodream.graphql.type.GraphQLInt
import com.selrenix.wombodream.graphql.type.PeriodicCreditAllocation
import com.selrenix.wombodream.graphql.type.UserCredits

object UserCreditsQuerySelections {
  /**
   * resetDateUtc uses the DateTime custom scalar rather than a plain string.
   */
  private val creditsUsage: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "available", type = CompiledNotNullType(GraphQLInt.type)).build(),
    CompiledField.Builder(name = "resetDateUtc", type = CompiledNotNullType(DateTime.type)).build()
  )

  private val periodicCreditAllocation: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "period", type = CompiledNotNullType(CreditRenewFrequency.type)).build(),
    CompiledField.Builder(name = "amount", type = CompiledNotNullType(GraphQLInt.type)).build()
  )

  /**
   * periodicCreditAllocation alone is nullable; when it is null neither period nor amount is read,
   * whereas creditsUsage and both of its fields must always be present.
   */
  private val credits: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "creditsUsage", type = CompiledNotNullType(CreditsUsage.type))
      .selections(creditsUsage).build(),
    CompiledField.Builder(name = "periodicCreditAllocation", type = PeriodicCreditAllocation.type)
      .selections(periodicCreditAllocation).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "credits", type = CompiledNotNullType(UserCredits.type)).selections(credits).build()
  )
}
