/*
 * Maps the schema's GenerationType enum; type lists VARIATION, NORMAL and EDIT, so
 * safeValueOf("REMIX") returns UNKNOWN__ because no rawValue matches.
 */
package com.selrenix.wombodream.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class GenerationType(
  val rawValue: String,
) {
  VARIATION("VARIATION"),
  NORMAL("NORMAL"),
  EDIT("EDIT"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("GenerationType", listOf("VARIATION", "NORMAL", "EDIT"))

    /**
     * A value this client does not know becomes UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): GenerationType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
