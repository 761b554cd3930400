/*
 * Maps the schema's CreditRenewFrequency enum to Kotlin; the EnumType lists the three known
 * values, while UNKNOWN__ exists only on the client, for values outside them.
 */
package com.selrenix.wombodream.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class CreditRenewFrequency(
  val rawValue: String,
) {
  WEEKLY("WEEKLY"),
  DAILY("DAILY"),
  MONTHLY("MONTHLY"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("CreditRenewFrequency", listOf("WEEKLY", "DAILY", "MONTHLY"))

    /**
     * A value this client does not know becomes UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): CreditRenewFrequency = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
