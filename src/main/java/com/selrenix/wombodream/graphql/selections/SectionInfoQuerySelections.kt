/*
 * Describes the sectionInfo query as compiled selections: for the section named by the section
 * variable it reads enumId, title, an optional subtitle and display asset, and a content field
 * that pages through the section's items. content is a union, so a response is either a
 * ContentInterfaceConnection page of edges or a PositionUpdatedError carrying only
 * lastPositionUpdate. What a node holds depends on two boolean variables that switch the
 * PublishedArt and Style spreads on or off. Lists are declared leaf first, since each one is
 * nested by lists below it and object properties initialize top to bottom.
 */
package com.selrenix.wombodream.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledListType
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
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
import com.selrenix.wombodream.graphql.type.HomePageSection
import com.selrenix.wombodream.graphql.type.PositionAwareContentConnection
import com.selrenix.wombodream.graphql.type.SectionsInterface

/**
 * The two fragment spreads on a node carry the @include conditions of the document.
 */
object SectionInfoQuerySelections {
  private val displayAsset: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "id", type = CompiledNotNullType(GraphQLID.type)).build(),
    CompiledField.Builder(name = "url", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledField.Builder(name = "type", type = CompiledNotNullType(DisplayType.type)).build(),
    CompiledField.Builder(name = "updatedAt", type = CompiledNotNullType(DateTime.type)).build()
  )

  /**
   * Each spread reads its fields only when its type matches __typename and its variable is true;
   * the false passed to CompiledCondition marks the condition as not inverted. With
   * includePublishedArtworks true and includeFeaturedStyles false, a Style node yields only
   * __typename, while a PublishedArt node yields the full art fragment.
   */
  private val node: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "__typename", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledFragment.Builder(typeCondition = "PublishedArt", possibleTypes = listOf("PublishedArt"))
      .condition(listOf(CompiledCondition("includePublishedArtworks", false)))
      .selections(publishedArtFragmentSelections.root).build(),
    CompiledFragment.Builder(typeCondition = "Style", possibleTypes = listOf("Style"))
      .condition(listOf(CompiledCondition("includeFeaturedStyles", false)))
      .selections(styleFragmentSelections.root).build()
  )

  private val edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "node", type = CompiledNotNullType(ContentInterface.type)).selections(node).build(),
    CompiledField.Builder(name = "cursor", type = CompiledNotNullType(GraphQLID.type)).build()
  )

  /**
   * lastPositionUpdate has no CompiledNotNullType here, so a page may arrive without it.
   */
  private val onContentInterfaceConnection: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = CompiledNotNullType(CompiledListType(CompiledNotNullType(ContentInterfaceEdge.type)))
    ).selections(edges).build(),
    CompiledField.Builder(name = "reachedEnd", type = CompiledNotNullType(GraphQLBoolean.type)).build(),
    CompiledField.Builder(name = "lastPositionUpdate", type = DateTime.type).build()
  )

  /**
   * The error member selects the same nullable field as the page, so both branches can report a
   * lastPositionUpdate value.
   */
  private val onPositionUpdatedError: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "lastPositionUpdate", type = DateTime.type).build()
  )

  private val content: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "__typename", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledFragment.Builder(typeCondition = "ContentInterfaceConnection", possibleTypes = listOf("ContentInterfaceConnection"))
      .selections(onContentInterfaceConnection).build(),
    CompiledFragment.Builder(typeCondition = "PositionUpdatedError", possibleTypes = listOf("PositionUpdatedError"))
      .selections(onPositionUpdatedError).build()
  )

  /**
   * subtitle and displayAsset are nullable; when displayAsset is null, none of its four non-null
   * fields are read.
   */
  private val sectionInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "enumId", type = CompiledNotNullType(HomePageSection.type)).build(),
    CompiledField.Builder(name = "title", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledField.Builder(name = "subtitle", type = GraphQLString.type).build(),
    CompiledField.Builder(name = "displayAsset", type = DisplayAsset.type).selections(displayAsset).build(),
    CompiledField.Builder(name = "content", type = CompiledNotNullType(PositionAwareContentConnection.type))
      .arguments(listOf(
        CompiledArgument(name = "knownPositionUpdate", value = CompiledVariable("knownPositionUpdate")),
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
   * The section variable feeds the section argument; the result is typed by the SectionsInterface
   * interface and no fragment is spread on it, so only the interface's own fields are selected.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "sectionInfo", type = CompiledNotNullType(SectionsInterface.type))
      .arguments(listOf(CompiledArgument(name = "section", value = CompiledVariable("section"))))
      .selections(sectionInfo).build()
  )
}
