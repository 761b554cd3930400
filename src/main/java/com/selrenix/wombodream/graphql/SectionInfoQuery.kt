/*
 * Defines an Apollo Kotlin GraphQL query that fetches one home page section's header details and
 * one page of its content. The constructor properties are the query variables. serializeVariables
 * passes them to the variables adapter. adapter() parses the response into the nested Data
 * classes, and rootField() exposes the compiled selection tree rooted at the session query type.
 * Only id(), name() and document() feed from the companion constants.
 */
package com.selrenix.wombodream.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.selrenix.wombodream.graphql.adapter.SectionInfoQuery_ResponseAdapter
import com.selrenix.wombodream.graphql.adapter.SectionInfoQuery_VariablesAdapter
import com.selrenix.wombodream.graphql.fragment.PublishedArtFragment
import com.selrenix.wombodream.graphql.fragment.StyleFragment
import com.selrenix.wombodream.graphql.selections.SectionInfoQuerySelections
import com.selrenix.wombodream.graphql.type.DisplayType
import com.selrenix.wombodream.graphql.type.HomePageSection
import com.selrenix.wombodream.graphql.type.WOMBOSessionQuery
import org.joda.time.DateTime

data class SectionInfoQuery(
  val section: HomePageSection,
  val first: Int,
  val after: Optional<String?> = Optional.Absent,
  val knownPositionUpdate: Optional<DateTime?> = Optional.Absent,
  val includePublishedArtworks: Boolean,
  val includeFeaturedStyles: Boolean,
) : Query<SectionInfoQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Serialization is delegated entirely to the variables adapter, which reads this instance's
   * properties. A copy with different variables therefore serializes differently.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    SectionInfoQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated object adapter so Data is read from and written to a JSON object.
   */
  override fun adapter(): Adapter<Data> = SectionInfoQuery_ResponseAdapter.Data.obj()

  /**
   * The field is named "data" and typed as the session query root so Apollo's cache machinery
   * walks the same selections the document requests.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = WOMBOSessionQuery.type
  ).selections(SectionInfoQuerySelections.__root).build()

  data class Data(
    val sectionInfo: SectionInfo,
  ) : Query.Data

  data class SectionInfo(
    val enumId: HomePageSection,
    val title: String,
    val subtitle: String?,
    val displayAsset: DisplayAsset?,
    val content: Content,
  )

  data class DisplayAsset(
    val id: String,
    val url: String,
    val type: DisplayType,
    val updatedAt: DateTime,
  )

  /**
   * __typename tells which inline fragment of the document matched. The nullable property for that
   * branch holds its fields.
   */
  data class Content(
    val __typename: String,
    val onContentInterfaceConnection: OnContentInterfaceConnection?,
    val onPositionUpdatedError: OnPositionUpdatedError?,
  )

  data class OnContentInterfaceConnection(
    val edges: List<Edge>,
    val reachedEnd: Boolean,
    val lastPositionUpdate: DateTime?,
  )

  /**
   * cursor is the per-edge value the paginator's after variable accepts for fetching the following
   * page.
   */
  data class Edge(
    val node: Node,
    val cursor: String,
  )

  /**
   * Each fragment is requested only when its include flag is true. With includePublishedArtworks
   * false, publishedArtFragment cannot be populated from the response.
   */
  data class Node(
    val __typename: String,
    val publishedArtFragment: PublishedArtFragment?,
    val styleFragment: StyleFragment?,
  )

  data class OnPositionUpdatedError(
    val lastPositionUpdate: DateTime?,
  )

  companion object {
    /**
     * Fixed identifier returned by id() for this operation.
     */
    const val OPERATION_ID: String =
        "ae83a3a5d912c67d4d881662c3b06408e53b4b810ea30e47bc8e8fc637ae975c"

    const val OPERATION_NAME: String = "SectionInfoQuery"

    /**
     * ${'$'} produces a literal dollar sign, because a bare $ would start a Kotlin string
     * template. The fragment definitions appended after the query cover every fragment it
     * references, including nested ones such as userFragment.
     */
    val OPERATION_DOCUMENT: String =
        "query SectionInfoQuery(${'$'}section: HomePageSection!, ${'$'}first: Int!, ${'$'}after: ID, ${'$'}knownPositionUpdate: DateTime, ${'$'}includePublishedArtworks: Boolean!, ${'$'}includeFeaturedStyles: Boolean!) { sectionInfo(section: ${'$'}section) { enumId title subtitle displayAsset { id url type updatedAt } content(paginator: { first: ${'$'}first after: ${'$'}after } , knownPositionUpdate: ${'$'}knownPositionUpdate) { __typename ... on ContentInterfaceConnection { edges { node { __typename ...publishedArtFragment @include(if: ${'$'}includePublishedArtworks) ...styleFragment @include(if: ${'$'}includeFeaturedStyles) } cursor } reachedEnd lastPositionUpdate } ... on PositionUpdatedError { lastPositionUpdate } } } }  fragment userFragment on FeedArtist { id username isPremium isPublic profileBio link isFlagged photoUrl }  fragment inputImageFragment on InputImage { id type updatedAt name mediastoreId url }  fragment dreamPromptFragment on Prompt { prompt inputImage { __typename ...inputImageFragment } }  fragment styleFragment on Style { id name photoUrl randomSamplePrompt { __typename ...dreamPromptFragment } updatedAt isPremium modelType isNew supportsCreation }  fragment aspectRatioFragment on AspectRatio { width height }  fragment publishedArtFragment on PublishedArt { id updatedAt user { __typename ...userFragment } taskId imageUrl isPublic publishedArtName: name enteredPrompt: prompt { __typename ...dreamPromptFragment } tradingcardUrl bannerUrl(displayType: png) logoUrl(displayType: png) style { __typename ...styleFragment } isFlagged likesCount userLikesArt promptVisible editPrompt artGenerationType aspectRatio { __typename ...aspectRatioFragment } }"
  }
}
