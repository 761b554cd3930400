/*
 * Describes the selection tree of the dreamsCreatedByUser query as compiled selections. __root
 * calls dreamsCreatedByUser with the artistId variable and a paginator object built from the limit
 * and cursor variables. From the returned connection it selects edges and reachedEnd. Each edge
 * carries a cursor and a node, and each node applies the full published-art fragment when its type
 * is PublishedArt.
 */
package com.selrenix.wombodream.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledListType
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.selrenix.wombodream.graphql.fragment.selections.publishedArtFragmentSelections
import com.selrenix.wombodream.graphql.type.GraphQLBoolean
import com.selrenix.wombodream.graphql.type.GraphQLID
import com.selrenix.wombodream.graphql.type.GraphQLString
import com.selrenix.wombodream.graphql.type.PublishedArt
import com.selrenix.wombodream.graphql.type.PublishedArtConnection
import com.selrenix.wombodream.graphql.type.PublishedArtEdge

object DreamsCreatedByUserQuerySelections {
  /**
   * A node reads __typename and then the published-art fields, which apply only when __typename is
   * PublishedArt.
   */
  private val node: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "__typename", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledFragment.Builder(typeCondition = "PublishedArt", possibleTypes = listOf("PublishedArt"))
      .selections(publishedArtFragmentSelections.root).build()
  )

  /**
   * Each edge's cursor is a required ID, alongside the required node.
   */
  private val edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "node", type = CompiledNotNullType(PublishedArt.type)).selections(node).build(),
    CompiledField.Builder(name = "cursor", type = CompiledNotNullType(GraphQLID.type)).build()
  )

  /**
   * edges is a non-null list of non-null edges, so it may be empty but never null and never holds
   * a null entry. reachedEnd is a required boolean.
   */
  private val dreamsCreatedByUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = CompiledNotNullType(CompiledListType(CompiledNotNullType(PublishedArtEdge.type)))
    ).selections(edges).build(),
    CompiledField.Builder(name = "reachedEnd", type = CompiledNotNullType(GraphQLBoolean.type)).build()
  )

  /**
   * The paginator argument is an object literal whose values are variable references. "first"
   * takes the limit variable and "after" takes the cursor variable, both resolved from the
   * operation's variables when the query runs.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "dreamsCreatedByUser", type = CompiledNotNullType(PublishedArtConnection.type))
      .arguments(listOf(
        CompiledArgument(name = "artistId", value = CompiledVariable("artistId")),
        CompiledArgument(
          name = "paginator",
          value = mapOf<String, Any>(
            "first" to CompiledVariable("limit"),
            "after" to CompiledVariable("cursor")
          )
        )
      ))
      .selections(dreamsCreatedByUser).build()
  )
}
