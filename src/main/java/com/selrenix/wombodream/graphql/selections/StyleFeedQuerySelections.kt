/*
 * Describes the styleFeed query as compiled selections: pages of content for the style given in
 * styleId. The styleFeed field is the PositionAwareContentConnection union, so the response is
 * either a page of edges, each with a PublishedArt node and cursor plus reachedEnd and
 * lastPositionUpdate, or a PositionUpdatedError holding only lastPositionUpdate. The private lists
 * nest from node up to __root and must stay declared in that order.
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
import com.selrenix.wombodream.graphql.type.ContentInterface
import com.selrenix.wombodream.graphql.type.ContentInterfaceEdge
import com.selrenix.wombodream.graphql.type.DateTime
import com.selrenix.wombodream.graphql.type.GraphQLBoolean
import com.selrenix.wombodream.graphql.type.GraphQLID
import com.selrenix.wombodream.graphql.type.GraphQLString
import com.selrenix.wombodream.graphql.type.PositionAwareContentConnection

object StyleFeedQuerySelections {
  /**
   * Nodes are typed by ContentInterface, but only the PublishedArt spread is present, so a node of
   * any other type yields only __typename.
   */
  private val node: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "__typename", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledFragment.Builder(typeCondition = "PublishedArt", possibleTypes = listOf("PublishedArt"))
      .selections(publishedArtFragmentSelections.root).build()
  )

  private val edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "node", type = CompiledNotNullType(ContentInterface.type)).selections(node).build(),
    CompiledField.Builder(name = "cursor", type = CompiledNotNullType(GraphQLID.type)).build()
  )

  private val onContentInterfaceConnection: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = CompiledNotNullType(CompiledListType(CompiledNotNullType(ContentInterfaceEdge.type)))
    ).selections(edges).build(),
    CompiledField.Builder(name = "reachedEnd", type = CompiledNotNullType(GraphQLBoolean.type)).build(),
    CompiledField.Builder(name = "lastPositionUpdate", type = DateTime.type).build()
  )

  private val onPositionUpdatedError: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "lastPositionUpdate", type = DateTime.type).build()
  )

  /**
   * Which branch is read depends on the __typename the response gives for styleFeed; since the two
   * possibleTypes lists differ, at most one spread matches a given object.
   */
  private val styleFeed: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "__typename", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledFragment.Builder(typeCondition = "ContentInterfaceConnection", possibleTypes = listOf("ContentInterfaceConnection"))
      .selections(onContentInterfaceConnection).build(),
    CompiledFragment.Builder(typeCondition = "PositionUpdatedError", possibleTypes = listOf("PositionUpdatedError"))
      .selections(onPositionUpdatedError).build()
  )

  /**
   * No knownPositionUpdate argument is sent here, unlike the section query's content field; the
   * arguments are the paginator object and styleId.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "styleFeed", type = CompiledNotNullType(PositionAwareContentConnection.type))
      .arguments(listOf(
        CompiledArgument(
          name = "paginator",
          value = mapOf<String, Any>(
            "first" to CompiledVariable("first"),
            "after" to CompiledVariable("after")
          )
        ),
        CompiledArgument(name = "styleId", value = CompiledVariable("styleId"))
      ))
      .selections(styleFeed).build()
  )
}
