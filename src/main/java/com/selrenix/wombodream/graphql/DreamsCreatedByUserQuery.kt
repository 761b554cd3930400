/*
 * Describes one GraphQL operation that requests a page of an artist's published art and reads the
 * JSON reply into typed Kotlin objects. The Apollo client uses name, id and document to build the
 * request, serializeVariables to write artistId, limit and cursor, and adapter to parse the reply
 * into Data. Data wraps dreamsCreatedByUser, whose edges each carry a cursor and a Node with the
 * art fragment. To page on, pass the last edge's cursor to a new query until reachedEnd is true.
 */
package com.selrenix.wombodream.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.selrenix.wombodream.graphql.adapter.DreamsCreatedByUserQuery_ResponseAdapter
import com.selrenix.wombodream.graphql.adapter.DreamsCreatedByUserQuery_VariablesAdapter
import com.selrenix.wombodream.graphql.fragment.PublishedArtFragment
import com.selrenix.wombodream.graphql.selections.DreamsCreatedByUserQuerySelections
import com.selrenix.wombodream.graphql.type.WOMBOSessionQuery

/**
* Fetches a page of the dreams created by the given artist.
*/
data class DreamsCreatedByUserQuery(
  val artistId: String,
  val limit: Int,
  val cursor: Optional<String> = Optional.Absent
) : Query<DreamsCreatedByUserQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The variables adapter receives this instance so it can read artistId, limit and cursor from
   * it.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = DreamsCreatedByUserQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  /**
   * obj() wraps the response adapter so that Data is read from a JSON object.
   */
  override fun adapter(): Adapter<Data> = DreamsCreatedByUserQuery_ResponseAdapter.Data.obj()

  /**
   * The selections tree mirrors the fields in OPERATION_DOCUMENT under the "data" key, typed as
   * WOMBOSessionQuery.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", WOMBOSessionQuery.type)
      .selections(DreamsCreatedByUserQuerySelections.__root).build()

  data class Data(
    val dreamsCreatedByUser: DreamsCreatedByUser
  ) : Query.Data

  data class DreamsCreatedByUser(
    val edges: List<Edge>,
    val reachedEnd: Boolean
  )

  /**
   * This cursor is the value to pass as the query's cursor when asking for the page after this
   * edge.
   */
  data class Edge(
    val node: Node,
    val cursor: String
  )

  data class Node(
    val __typename: String,
    val publishedArtFragment: PublishedArtFragment
  )

  companion object {
    const val OPERATION_ID: String =
        "442e2f4bcb8cb2fb187aaae5024a70d6a279dcfc65a7f16091d4b63f4cca1a45"

    const val OPERATION_NAME: String = "DreamsCreatedByUser"

    /**
     * Each ${'$'} yields a literal dollar sign, so GraphQL variables such as $artistId are not
     * read as Kotlin string templates.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query DreamsCreatedByUser(${'$'}artistId: ID!, ${'$'}limit: Int!, ${'$'}cursor: ID) { dreamsCreatedByUser(artistId: ${'$'}artistId, paginator: { first: ${'$'}limit after: ${'$'}cursor } ) { edges { node { __typename ...publishedArtFragment } cursor } reachedEnd } }  fragment userFragment on FeedArtist { id username isPremium isPublic profileBio link isFlagged photoUrl }  fragment inputImageFragment on InputImage { id type updatedAt name mediastoreId url }  fragment dreamPromptFragment on Prompt { prompt inputImage { __typename ...inputImageFragment } }  fragment styleFragment on Style { id name photoUrl randomSamplePrompt { __typename ...dreamPromptFragment } updatedAt isPremium modelType isNew supportsCreation }  fragment aspectRatioFragment on AspectRatio { width height }  fragment publishedArtFragment on PublishedArt { id updatedAt user { __typename ...userFragment } taskId imageUrl isPublic publishedArtName: name enteredPrompt: prompt { __typename ...dreamPromptFragment } tradingcardUrl bannerUrl(displayType: png) logoUrl(displayType: png) style { __typename ...styleFragment } isFlagged likesCount userLikesArt promptVisible editPrompt artGenerationType aspectRatio { __typename ...aspectRatioFragment } }"
  }
}
