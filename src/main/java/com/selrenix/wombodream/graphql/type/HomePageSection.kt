/*
 * Maps the HomePageSection enum, whose constants are lowercase so each constant's name equals its
 * rawValue; UNKNOWN__ is absent from the EnumType list and exists only on the client side.
 */
package com.selrenix.wombodream.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class HomePageSection(
  val rawValue: String,
) {
  community_feed("community_feed"),
  discover("discover"),
  featured_styles("featured_styles"),
  focus_style("focus_style"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("HomePageSection", listOf("community_feed", "discover", "featured_styles", "focus_style"))

    /**
     * A value this client does not know becomes UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): HomePageSection = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
