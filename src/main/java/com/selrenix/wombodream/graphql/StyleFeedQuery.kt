package com.selrenix.wombodream.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.selrenix.wombodream.graphql.adapter.StyleFeedQuery_ResponseAdapter
import com.selrenix.wombodream.graphql.adapter.StyleFeedQuery_VariablesAdapter
import com.selrenix.wombodream.graphql.fragment.PublishedArtFragment
import com.selrenix.wombodream.graphql.selections.StyleFeedQuerySelections
import com.selrenix.wombodream.graphql.type.WOMBOSessionQuery
import java.io.IOException
import org.joda.time.DateTime

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName", "UNUSED_VARIABLE",
    "UNUSED_ANONYMOUS_PARAMETER", "FunctionName", "INVISIBLE_MEMBER", "RedundantVisibilityModifier", "UNUSED_VARIABLE",
    "UNUSED_ANONYMOUS_PARAMETER"
)
/**
 * Describes one paginated request for a style's feed: styleId and first are always sent, while
 * after stays Optional.Absent for the first page and can carry an Edge cursor to ask for the page
 * that follows. The Apollo runtime calls the overrides below to build the request and parse its
 * response.
 */
data class StyleFeedQuery(
    val styleId: String,
    val first: Int,
    val after: Optional<String> = Optional.Absent
) : Query<StyleFeedQuery.Data> {
  /**
   * Returns the full query text, including every fragment it spreads, so publishedArtFragment and
   * the fragments nested in it are defined in the same document.
   */
  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun id(): String = OPERATION_ID

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Delegates writing styleId, first and after to the variables adapter; any IOException from
    // the writer passes through to the caller.
    StyleFeedQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the response adapter for an object field, turning the JSON under data into Data.
   */
  override fun adapter(): Adapter<Data> = StyleFeedQuery_ResponseAdapter.Data.obj()

  /**
   * Root field named data of type WOMBOSessionQuery, carrying the selection tree from
   * StyleFeedQuerySelections that lists which fields the response holds.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = WOMBOSessionQuery.type
  )
  .selections(StyleFeedQuerySelections.__root)
  .build()

  data class Data(
    val styleFeed: StyleFeed
  ) : Query.Data

  /**
   * __typename tells which branch came back; the two on* fields come from inline fragments on
   * different types, so at most one of them is expected to be non-null.
   */
  data class StyleFeed(
    val __typename: String,
    val onContentInterfaceConnection: OnContentInterfaceConnection?,
    val onPositionUpdatedError: OnPositionUpdatedError?
  )

  /**
   * When reachedEnd is false, the cursor of the last Edge can be passed as after to request the
   * next page.
   */
  data class OnContentInterfaceConnection(
    val edges: List<Edge>,
    val reachedEnd: Boolean,
    val lastPositionUpdate: DateTime?
  )

  data class Edge(
    val node: Node,
    val cursor: String
  )

  /**
   * publishedArtFragment is null when __typename is not PublishedArt, since the fragment spread
   * applies only to that type.
   */
  data class Node(
    val __typename: String,
    val publishedArtFragment: PublishedArtFragment?
  )

  /**
   * Returned in place of a connection and holds only lastPositionUpdate.
   */
  data class OnPositionUpdatedError(
    val lastPositionUpdate: DateTime?
  )

  companion object {
    /**
     * Fixed identifier returned by id().
     */
    const val OPERATION_ID: String =
        "1c1436dd104a0f84fd29f96899fa8845f04f9d0e6a97b4924cc256982a2afd74"

    /**
     * The response uses aliases, so name and prompt arrive as publishedArtName and enteredPrompt.
     * bannerUrl and logoUrl are requested with the png display type.
     */
    val OPERATION_DOCUMENT: String
      get() = "query StyleFeedQuery(\$styleId: ID!, \$first: Int!, \$after: ID) { styleFeed(paginator: { first: \$first after: \$after } , styleId: \$styleId) { __typename ... on ContentInterfaceConnection { edges { node { __typename ...publishedArtFragment } cursor } reachedEnd lastPositionUpdate } ... on PositionUpdatedError { lastPositionUpdate } } }  fragment userFragment on FeedArtist { id username isPremium isPublic profileBio link isFlagged photoUrl }  fragment inputImageFragment on InputImage { id type updatedAt name mediastoreId url }  fragment dreamPromptFragment on Prompt { prompt inputImage { __typename ...inputImageFragment } }  fragment styleFragment on Style { id name photoUrl randomSamplePrompt { __typename ...dreamPromptFragment } updatedAt isPremium modelType isNew supportsCreation }  fragment aspectRatioFragment on AspectRatio { width height }  fragment publishedArtFragment on PublishedArt { id updatedAt user { __typename ...userFragment } taskId imageUrl isPublic publishedArtName: name enteredPrompt: prompt { __typename ...dreamPromptFragment } tradingcardUrl bannerUrl(displayType: png) logoUrl(displayType: png) style { __typename ...styleFragment } isFlagged likesCount userLikesArt promptVisible editPrompt artGenerationType aspectRatio { __typename ...aspectRatioFragment } }"

    const val OPERATION_NAME: String = "StyleFeedQuery"
  }
}
