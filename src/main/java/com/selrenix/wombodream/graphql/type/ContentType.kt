package com.selrenix.wombodream.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class ContentType(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("ContentType", listOf())

    /**
     * A value this client does not know becomes UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): ContentType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
