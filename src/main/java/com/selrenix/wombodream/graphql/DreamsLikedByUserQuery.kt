/*
 * Describes one GraphQL query that fetches art liked by an artist, one page at a time, in the form
 * the Apollo runtime uses to send it and read the reply. The query object carries the three
 * variables, which serializeVariables writes out through the generated variables adapter.
 * adapter() parses the reply into Data, which nests a list of edges, each pairing a cursor with a
 * node read through PublishedArtFragment.
 */
package com.selrenix.wombodream.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.selrenix.wombodream.graphql.adapter.DreamsLikedByUserQuery_ResponseAdapter
import com.selrenix.wombodream.graphql.adapter.DreamsLikedByUserQuery_VariablesAdapter
import com.selrenix.wombodream.graphql.fragment.PublishedArtFragment
import com.selrenix.wombodream.graphql.selections.DreamsLikedByUserQuerySelections
import com.selrenix.wombodream.graphql.type.WOMBOSessionQuery

/**
 * As a data class, two queries are equal when artistId, first and after all match. after defaults
 * to Optional.Absent, so the variable is left out of the request rather than sent as null.
 */
data class DreamsLikedByUserQuery(
  val artistId: String,
  val first: Int,
  val after: Optional<String?> = Optional.Absent
) : Query<DreamsLikedByUserQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    // The whole query object is passed, and the adapter reads artistId, first and after from it.
    DreamsLikedByUserQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = DreamsLikedByUserQuery_ResponseAdapter.Data.obj()

  /**
   * Gives the selection tree as compiled fields under a root named "data" of type
   * WOMBOSessionQuery, for code that walks the reply without parsing the document text.
   */
  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = WOMBOSessionQuery .type
    ).selections(DreamsLikedByUserQuerySelections.__root).build()
  }

  data class Data(
    val dreamsLikedByUser: DreamsLikedByUser
  ) : Query.Data

  /**
   * reachedEnd comes straight from the server's field of the same name.
   */
  data class DreamsLikedByUser(
    val edges: List<Edge>,
    val reachedEnd: Boolean
  )

  data class Edge(
    val node: Node,
    val cursor: String
  )

  /**
   * __typename is read along with the fragment fields, which sit together in publishedArtFragment.
   */
  data class Node(
    val __typename: String,
    val publishedArtFragment: PublishedArtFragment
  )

  companion object {
    const val OPERATION_ID: String =
        "e57ef490cdedb158462eee969482704327ea76a86abd9bd03b56512bbbdfd3b2"

    /**
     * The text holds every fragment the query needs: publishedArtFragment pulls in userFragment,
     * dreamPromptFragment, styleFragment and aspectRatioFragment, and dreamPromptFragment pulls in
     * inputImageFragment. The aliases publishedArtName and enteredPrompt rename name and prompt in
     * the reply.
     */
    val OPERATION_DOCUMENT: String = "query DreamsLikedByUser(\$artistId: ID!, \$first: Int!, \$after: ID) { dreamsLikedByUser(artistId: \$artistId, paginator: { first: \$first after: \$after } ) { edges { node { __typename ...publishedArtFragment } cursor } reachedEnd } }  fragment userFragment on FeedArtist { id username isPremium isPublic profileBio link isFlagged photoUrl }  fragment inputImageFragment on InputImage { id type updatedAt name mediastoreId url }  fragment dreamPromptFragment on Prompt { prompt inputImage { __typename ...inputImageFragment } }  fragment styleFragment on Style { id name photoUrl randomSamplePrompt { __typename ...dreamPromptFragment } updatedAt isPremium modelType isNew supportsCreation }  fragment aspectRatioFragment on AspectRatio { width height }  fragment publishedArtFragment on PublishedArt { id updatedAt user { __typename ...userFragment } taskId imageUrl isPublic publishedArtName: name enteredPrompt: prompt { __typename ...dreamPromptFragment } tradingcardUrl bannerUrl(displayType: png) logoUrl(displayType: png) style { __typename ...styleFragment } isFlagged likesCount userLikesArt promptVisible editPrompt artGenerationType aspectRatio { __typename ...aspectRatioFragment } }"

    const val OPERATION_NAME: String = "DreamsLikedByUser"
  }
}
