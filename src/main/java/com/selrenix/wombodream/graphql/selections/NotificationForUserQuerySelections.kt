/*
 * Describes the notificationsActivity query as compiled selections: a page of notification edges,
 * each with a cursor and a node holding id, type, groupKey, createdAt and a data union, plus
 * reachedEnd. The data union has one spread, on ReceivedLikeNotificationActivityData, which reads
 * the liked art and the user who liked it through the shared PublishedArt and user fragments.
 * Selection runs from __root down through the private lists, and each list is declared before the
 * list that nests it because object properties initialize top to bottom.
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
import com.selrenix.wombodream.graphql.fragment.selections.userFragmentSelections
import com.selrenix.wombodream.graphql.type.DateTime
import com.selrenix.wombodream.graphql.type.FeedArtist
import com.selrenix.wombodream.graphql.type.GraphQLBoolean
import com.selrenix.wombodream.graphql.type.GraphQLID
import com.selrenix.wombodream.graphql.type.GraphQLString
import com.selrenix.wombodream.graphql.type.NotificationActivity
import com.selrenix.wombodream.graphql.type.NotificationActivityConnection
import com.selrenix.wombodream.graphql.type.NotificationActivityData
import com.selrenix.wombodream.graphql.type.NotificationActivityEdge
import com.selrenix.wombodream.graphql.type.NotificationActivityType
import com.selrenix.wombodream.graphql.type.PublishedArt

object NotificationForUserQuerySelections {
  /**
   * art and fromUser each select __typename with their fragment, so the fragment's fields are read
   * only when the object's type is the one in possibleTypes.
   */
  private val art: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "__typename", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledFragment.Builder(typeCondition = "PublishedArt", possibleTypes = listOf("PublishedArt"))
      .selections(publishedArtFragmentSelections.root).build()
  )

  private val fromUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "__typename", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledFragment.Builder(typeCondition = "FeedArtist", possibleTypes = listOf("FeedArtist"))
      .selections(userFragmentSelections.root).build()
  )

  /**
   * Both fields use types without CompiledNotNullType, so either may come back null; a null art or
   * fromUser then has none of its fragment's fields read.
   */
  private val onReceivedLikeNotificationActivityData: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "art", type = PublishedArt.type).selections(art).build(),
    CompiledField.Builder(name = "fromUser", type = FeedArtist.type).selections(fromUser).build()
  )

  /**
   * A data value whose __typename is anything other than ReceivedLikeNotificationActivityData
   * yields only its __typename.
   */
  private val data: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "__typename", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledFragment.Builder(
      typeCondition = "ReceivedLikeNotificationActivityData",
      possibleTypes = listOf("ReceivedLikeNotificationActivityData")
    ).selections(onReceivedLikeNotificationActivityData).build()
  )

  /**
   * type is a NotificationActivityType, whose schema value list is empty, so safeValueOf maps
   * every incoming value to UNKNOWN__.
   */
  private val node: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "id", type = CompiledNotNullType(GraphQLID.type)).build(),
    CompiledField.Builder(name = "type", type = CompiledNotNullType(NotificationActivityType.type)).build(),
    CompiledField.Builder(name = "groupKey", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledField.Builder(name = "data", type = CompiledNotNullType(NotificationActivityData.type)).selections(data).build(),
    CompiledField.Builder(name = "createdAt", type = CompiledNotNullType(DateTime.type)).build()
  )

  private val edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "cursor", type = CompiledNotNullType(GraphQLID.type)).build(),
    CompiledField.Builder(name = "node", type = CompiledNotNullType(NotificationActivity.type)).selections(node).build()
  )

  private val notificationsActivity: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = CompiledNotNullType(CompiledListType(CompiledNotNullType(NotificationActivityEdge.type)))
    ).selections(edges).build(),
    CompiledField.Builder(name = "reachedEnd", type = CompiledNotNullType(GraphQLBoolean.type)).build()
  )

  /**
   * No user argument is passed here, unlike the liked-dreams query; the only argument is the
   * paginator object built from first and after.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "notificationsActivity", type = CompiledNotNullType(NotificationActivityConnection.type))
      .arguments(listOf(
        CompiledArgument(
          name = "paginator",
          value = mapOf<String, Any>(
            "first" to CompiledVariable("first"),
            "after" to CompiledVariable("after")
          )
        )
      ))
      .selections(notificationsActivity).build()
  )
}
