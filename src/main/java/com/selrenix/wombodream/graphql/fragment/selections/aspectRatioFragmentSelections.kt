/*
 * Lists the two fields of the aspect-ratio fragment as compiled selections, for the Apollo runtime
 * to walk when it stores or reads this data.
 */
package com.selrenix.wombodream.graphql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.selrenix.wombodream.graphql.type.GraphQLInt

object aspectRatioFragmentSelections {
  /**
   * Both fields are wrapped in CompiledNotNullType, marking them as non-null Ints in the schema.
   */
  val root: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "width", type = CompiledNotNullType(GraphQLInt.type)).build(),
    CompiledField.Builder(name = "height", type = CompiledNotNullType(GraphQLInt.type)).build()
  )
}
