package com.selrenix.wombodream.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class DisplayType(
  val rawValue: String,
) {
  png("png"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("DisplayType", listOf("png"))

    /**
     * A value this client does not know becomes UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): DisplayType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
