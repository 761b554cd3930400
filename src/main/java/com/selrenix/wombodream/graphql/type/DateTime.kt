package com.selrenix.wombodream.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * The schema's DateTime scalar, mapped to joda-time's DateTime. The ApolloClient registers
 * DateTimeAdapter for this type.
 */
class DateTime {
  companion object {
    val type: CustomScalarType = CustomScalarType("DateTime", "org.joda.time.DateTime")
  }
}
