/*
 * Describes the likeDream mutation as compiled selections: it sends the dream id and reads back
 * the non-null PublishedArt through the shared art fragment, which is gated on __typename.
 */
package com.selrenix.wombodream.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.selrenix.wombodream.graphql.fragment.selections.publishedArtFragmentSelections
import com.selrenix.wombodream.graphql.type.GraphQLString
import com.selrenix.wombodream.graphql.type.PublishedArt

object UserLikesDreamMutationSelections {
  private val likeDream: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "__typename", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledFragment.Builder(typeCondition = "PublishedArt", possibleTypes = listOf("PublishedArt"))
      .selections(publishedArtFragmentSelections.root).build()
  )

  /**
   * The dreamId argument takes its value from the variable named artId, so renaming that variable
   * means changing this CompiledVariable too.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "likeDream", type = CompiledNotNullType(PublishedArt.type))
      .arguments(listOf(CompiledArgument(name = "dreamId", value = CompiledVariable("artId"))))
      .selections(likeDream).build()
  )
}
