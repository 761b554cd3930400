/*
 * Defines an Apollo GraphQL query that fetches one page of a user's notification activity, paged
 * by a count and an optional cursor. The query object supplies its fixed id, document text and
 * name, hands variable writing and response parsing to the generated adapters, and roots its field
 * selections at the session query type. Parsed responses become the nested data classes below.
 * Each edge pairs a cursor with a node, and only like notifications fill in art and sender details
 * through shared fragments.
 */
package com.selrenix.wombodream.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.selrenix.wombodream.graphql.adapter.NotificationForUserQuery_ResponseAdapter
import com.selrenix.wombodream.graphql.adapter.NotificationForUserQuery_VariablesAdapter
import com.selrenix.wombodream.graphql.fragment.PublishedArtFragment
import com.selrenix.wombodream.graphql.fragment.UserFragment
import com.selrenix.wombodream.graphql.selections.NotificationForUserQuerySelections
import com.selrenix.wombodream.graphql.type.NotificationActivityType
import com.selrenix.wombodream.graphql.type.WOMBOSessionQuery

import org.joda.time.DateTime

/**
 * Leave `after` as Optional.Absent for the first page so the variable is left out of the request;
 * for later pages, pass the cursor of the previous page's last edge.
 */
data class NotificationForUserQuery(
  val first: Int,
  val after: Optional<String?> = Optional.Absent
) : Query<NotificationForUserQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    NotificationForUserQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = NotificationForUserQuery_ResponseAdapter.Data.obj()

  /**
   * Builds the selection tree that describes the expected response shape, under a field named
   * "data" typed as the session query root.
   */
  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = WOMBOSessionQuery.type
    )
      .selections(NotificationForUserQuerySelections.__root)
      .build()
  }

  data class Data(
    val notificationsActivity: NotificationsActivity
  ) : Query.Data

  /**
   * When reachedEnd is false, the caller can request the next page using the last edge's cursor.
   */
  data class NotificationsActivity(
    val edges: List<Edge>,
    val reachedEnd: Boolean
  )

  data class Edge(
    val cursor: String,
    val node: Node
  )

  data class Node(
    val id: String,
    val type: NotificationActivityType,
    val groupKey: String,
    val data: Data1,
    val createdAt: DateTime
  )

  /**
   * __typename names the concrete data type, and the like-specific field is non-null only when
   * that type is ReceivedLikeNotificationActivityData, matching the inline fragment in the
   * document.
   */
  data class Data1(
    val __typename: String,
    val onReceivedLikeNotificationActivityData: OnReceivedLikeNotificationActivityData?
  )

  /**
   * Both fields are nullable in the selection, so a like notification can arrive without its art
   * or its sender.
   */
  data class OnReceivedLikeNotificationActivityData(
    val art: Art?,
    val fromUser: FromUser?
  )

  data class Art(
    val __typename: String,
    val publishedArtFragment: PublishedArtFragment
  )

  data class FromUser(
    val __typename: String,
    val userFragment: UserFragment
  )

  companion object {
    const val OPERATION_ID: String =
        "5c8accaca7c81e37f3b06c7e4830e70aed723514bcf0f28f4d737218c059da57"

    /**
     * The ${'$'} form writes a literal dollar sign so Kotlin does not interpolate it. The document
     * must carry every fragment it uses, including fragments that are only reached through other
     * fragments.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query NotificationForUser(${'$'}first: Int!, ${'$'}after: ID) { notificationsActivity(paginator: { first: ${'$'}first after: ${'$'}after } ) { edges { cursor node { id type groupKey data { __typename ... on ReceivedLikeNotificationActivityData { art { __typename ...publishedArtFragment } fromUser { __typename ...userFragment } } } createdAt } } reachedEnd } }  fragment userFragment on FeedArtist { id username isPremium isPublic profileBio link isFlagged photoUrl }  fragment inputImageFragment on InputImage { id type updatedAt name mediastoreId url }  fragment dreamPromptFragment on Prompt { prompt inputImage { __typename ...inputImageFragment } }  fragment styleFragment on Style { id name photoUrl randomSamplePrompt { __typename ...dreamPromptFragment } updatedAt isPremium modelType isNew supportsCreation }  fragment aspectRatioFragment on AspectRatio { width height }  fragment publishedArtFragment on PublishedArt { id updatedAt user { __typename ...userFragment } taskId imageUrl isPublic publishedArtName: name enteredPrompt: prompt { __typename ...dreamPromptFragment } tradingcardUrl bannerUrl(displayType: png) logoUrl(displayType: png) style { __typename ...styleFragment } isFlagged likesCount userLikesArt promptVisible editPrompt artGenerationType aspectRatio { __typename ...aspectRatioFragment } }"

    /**
     * Must match the operation name written in OPERATION_DOCUMENT.
     */
    const val OPERATION_NAME: String = "NotificationForUser"
  }
}
