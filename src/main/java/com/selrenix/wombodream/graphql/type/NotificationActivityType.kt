package com.selrenix.wombodream.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class NotificationActivityType(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("NotificationActivityType", listOf())

    /**
     * A value this client does not know becomes UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): NotificationActivityType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
