/*
 * Describes the field tree the home feed query selects, as nested lists of compiled selections
 * that a response is read against. The tree runs from the page, to its sections, to each section's
 * paginated content, to edges and their nodes, with fragments picking fields by concrete type.
 * Each level's list is built from lists declared above it. Object properties initialize top to
 * bottom, so moving a list below one that uses it would leave a null in the tree.
 */
package com.selrenix.wombodream.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledListType
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.selrenix.wombodream.graphql.fragment.selections.inputImageFragmentSelections
import com.selrenix.wombodream.graphql.fragment.selections.publishedArtFragmentSelections
import com.selrenix.wombodream.graphql.fragment.selections.styleFragmentSelections
import com.selrenix.wombodream.graphql.type.ContentInterface
import com.selrenix.wombodream.graphql.type.ContentInterfaceEdge
import com.selrenix.wombodream.graphql.type.DateTime
import com.selrenix.wombodream.graphql.type.DisplayAsset
import com.selrenix.wombodream.graphql.type.DisplayType
import com.selrenix.wombodream.graphql.type.GraphQLBoolean
import com.selrenix.wombodream.graphql.type.GraphQLID
import com.selrenix.wombodream.graphql.type.GraphQLString
import com.selrenix.wombodream.graphql.type.HomePage
import com.selrenix.wombodream.graphql.type.HomePageSection
import com.selrenix.wombodream.graphql.type.PositionAwareContentConnection
import com.selrenix.wombodream.graphql.type.SectionsInterface

public object HomeFeedQuerySelections {
  /**
   * Optional image shown with a section; all four of its fields are non-null whenever the asset
   * exists.
   */
  private val displayAsset: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(GraphQLID.type)
    ).build(),
    CompiledField.Builder(
      name = "url",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = CompiledNotNullType(DisplayType.type)
    ).build(),
    CompiledField.Builder(
      name = "updatedAt",
      type = CompiledNotNullType(DateTime.type)
    ).build()
  )

  /**
   * The __typename value decides which of the three type-conditioned fragments applies to a node,
   * while id and updatedAt are read for every node type.
   */
  private val node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(GraphQLID.type)
    ).build(),
    CompiledField.Builder(
      name = "updatedAt",
      type = CompiledNotNullType(DateTime.type)
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "PublishedArt",
      possibleTypes = listOf("PublishedArt")
    ).selections(
      selections = publishedArtFragmentSelections.root
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "InputImage",
      possibleTypes = listOf("InputImage")
    ).selections(
      selections = inputImageFragmentSelections.root
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Style",
      possibleTypes = listOf("Style")
    ).selections(
      selections = styleFragmentSelections.root
    ).build()
  )

  /**
   * One page entry: the node plus the cursor that a later request can pass as the after variable
   * to continue from this point.
   */
  private val edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = CompiledNotNullType(ContentInterface.type)
    )
    .selections(node).build(),
    CompiledField.Builder(
      name = "cursor",
      type = CompiledNotNullType(GraphQLID.type)
    ).build()
  )

  /**
   * Fields read when the content resolves to a connection. Both edges and its elements are
   * non-null, so an empty page arrives as an empty list.
   */
  private val onContentInterfaceConnection: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = CompiledNotNullType(CompiledListType(CompiledNotNullType(ContentInterfaceEdge.type)))
    )
    .selections(edges).build(),
    CompiledField.Builder(
      name = "reachedEnd",
      type = CompiledNotNullType(GraphQLBoolean.type)
    ).build(),
    CompiledField.Builder(
      name = "lastPositionUpdate",
      type = DateTime.type
    ).build()
  )

  /**
   * Fields read when the content resolves to an error type instead of a page of results.
   */
  private val onPositionUpdatedError: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "lastPositionUpdate",
      type = DateTime.type
    ).build()
  )

  /**
   * Content is a union-like result: __typename selects either the connection fields or the error
   * fields, never both.
   */
  private val content: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ContentInterfaceConnection",
      possibleTypes = listOf("ContentInterfaceConnection")
    ).selections(
      selections = onContentInterfaceConnection
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "PositionUpdatedError",
      possibleTypes = listOf("PositionUpdatedError")
    ).selections(
      selections = onPositionUpdatedError
    ).build()
  )

  /**
   * subtitle and displayAsset are the only nullable fields of a section here; the rest must be
   * present.
   */
  private val sections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "enumId",
      type = CompiledNotNullType(HomePageSection.type)
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(),
    CompiledField.Builder(
      name = "subtitle",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "displayAsset",
      type = DisplayAsset.type
    )
    .selections(displayAsset).build(),
    CompiledField.Builder(
      name = "content",
      type = CompiledNotNullType(PositionAwareContentConnection.type)
    )
    .arguments(listOf(
      CompiledArgument(
        name = "knownPositionUpdate",
        value = CompiledVariable("knownPositionUpdate")
      ),
      CompiledArgument(
        name = "paginator",
        value = mapOf<String, Any>(
          "first" to CompiledVariable("first"),
          "after" to CompiledVariable("after")
        )
      )
    ))
    .selections(content).build()
  )

  /**
   * variantsId sits beside sections, once for the whole page rather than per section.
   */
  private val homepageInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "sections",
      type = CompiledNotNullType(CompiledListType(CompiledNotNullType(SectionsInterface.type)))
    )
    .selections(sections).build(),
    CompiledField.Builder(
      name = "variantsId",
      type = CompiledNotNullType(GraphQLID.type)
    ).build()
  )

  /**
   * Entry point of the tree; it holds a single non-null homepageInfo field and is the one list
   * exposed outside this object.
   */
  public val root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "homepageInfo",
      type = CompiledNotNullType(HomePage.type)
    )
    .selections(homepageInfo).build()
  )
}
