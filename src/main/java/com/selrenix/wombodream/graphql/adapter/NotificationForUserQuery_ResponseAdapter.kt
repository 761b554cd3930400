/*
 * Converts the JSON response of the notification query to and from the NotificationForUserQuery
 * model classes with Apollo's JsonReader and JsonWriter. There is one adapter per nested object,
 * and the path runs Data → NotificationsActivity → list of Edge → Node → Data1. Data1 then
 * branches on __typename into OnReceivedLikeNotificationActivityData, whose Art and FromUser hand
 * the same object on to shared fragment adapters. Each fromJson reads fields into nullable locals
 * by their index in RESPONSE_NAMES, then builds the model and asserts that the required fields are
 * present. Each toJson writes the same names in a fixed order.
 */
package com.selrenix.wombodream.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.selrenix.wombodream.graphql.NotificationForUserQuery
import com.selrenix.wombodream.graphql.fragment.PublishedArtFragmentImpl_ResponseAdapter
import com.selrenix.wombodream.graphql.fragment.UserFragmentImpl_ResponseAdapter
import com.selrenix.wombodream.graphql.type.NotificationActivityType
import com.selrenix.wombodream.graphql.type.adapter.NotificationActivityType_ResponseAdapter
import org.joda.time.DateTime

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName")
object NotificationForUserQuery_ResponseAdapter {
  object Data : Adapter<NotificationForUserQuery.Data> {
    /**
     * A name's position in this list is the number that selectName returns for it and that the
     * when in fromJson matches on, so a new field needs an entry here and a branch with the same
     * index.
     */
    val RESPONSE_NAMES: List<String> = listOf("notificationsActivity")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        NotificationForUserQuery.Data {
      var notificationsActivity: NotificationForUserQuery.NotificationsActivity? = null
      // The loop ends when selectName returns an index with no branch, meaning no further name
      // from the list is left in the object; a name seen twice simply overwrites the earlier
      // value.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() reads the begin and end of the nested JSON object around the child adapter,
          // which by itself only reads the fields inside it.
          0 -> notificationsActivity =
              NotificationsActivity.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If the response lacked notificationsActivity, the !! throws a NullPointerException instead
      // of returning partial data; every other required field below is checked the same way.
      return NotificationForUserQuery.Data(
        notificationsActivity = notificationsActivity!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: NotificationForUserQuery.Data
    ) {
      writer.name("notificationsActivity")
      // The matching obj() wrapper writes the braces of the nested object, mirroring how fromJson
      // reads it.
      NotificationsActivity.obj().toJson(writer, customScalarAdapters, value.notificationsActivity)
    }
  }

  object NotificationsActivity : Adapter<NotificationForUserQuery.NotificationsActivity> {
    val RESPONSE_NAMES: List<String> = listOf("edges",
        "reachedEnd")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        NotificationForUserQuery.NotificationsActivity {
      var edges: List<NotificationForUserQuery.Edge>? = null
      var reachedEnd: Boolean? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() expects a JSON array of edge objects; an empty array gives an empty list and
          // passes the !! check, while an absent edges field does not.
          0 -> edges = Edge.obj().list().fromJson(reader, customScalarAdapters)
          1 -> reachedEnd = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return NotificationForUserQuery.NotificationsActivity(
        edges = edges!!,
        reachedEnd = reachedEnd!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: NotificationForUserQuery.NotificationsActivity
    ) {
      writer.name("edges")
      Edge.obj().list().toJson(writer, customScalarAdapters, value.edges)
      writer.name("reachedEnd")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.reachedEnd)
    }
  }

  object Edge : Adapter<NotificationForUserQuery.Edge> {
    val RESPONSE_NAMES: List<String> = listOf("cursor", "node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        NotificationForUserQuery.Edge {
      var cursor: String? = null
      var node: NotificationForUserQuery.Node? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> cursor = StringAdapter.fromJson(reader, customScalarAdapters)
          // Each edge's node is a nested object read in full by the Node adapter before the next
          // field of the edge.
          1 -> node = Node.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return NotificationForUserQuery.Edge(
        cursor = cursor!!,
        node = node!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: NotificationForUserQuery.Edge
    ) {
      writer.name("cursor")
      StringAdapter.toJson(writer, customScalarAdapters, value.cursor)
      writer.name("node")
      Node.obj().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<NotificationForUserQuery.Node> {
    /**
     * Five names, matched in fromJson by index 0 (id) through 4 (createdAt).
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "type", "groupKey", "data", "createdAt")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        NotificationForUserQuery.Node {
      var id: String? = null
      var type: NotificationActivityType? = null
      var groupKey: String? = null
      var data: NotificationForUserQuery.Data1? = null
      var createdAt: DateTime? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          // The type field is decoded into the NotificationActivityType enum by its own generated
          // adapter.
          1 -> type = NotificationActivityType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> groupKey = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the whole data object, so Data1 can read __typename first and then
          // rewind to read the same object a second time.
          3 -> data = Data1.obj(true).fromJson(reader, customScalarAdapters)
          // createdAt is parsed by whatever adapter customScalarAdapters holds for the schema's
          // DateTime scalar, producing a Joda DateTime.
          4 -> createdAt = customScalarAdapters.responseAdapterFor<DateTime>(com.selrenix.wombodream.graphql.type.DateTime.type).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return NotificationForUserQuery.Node(
        id = id!!,
        type = type!!,
        groupKey = groupKey!!,
        data = data!!,
        createdAt = createdAt!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: NotificationForUserQuery.Node
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("type")
      NotificationActivityType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("groupKey")
      StringAdapter.toJson(writer, customScalarAdapters, value.groupKey)
      writer.name("data")
      // It must use the same buffered adapter form as fromJson so the round trip writes the object
      // in the same shape.
      Data1.obj(true).toJson(writer, customScalarAdapters, value.data)
      writer.name("createdAt")
      customScalarAdapters.responseAdapterFor<DateTime>(com.selrenix.wombodream.graphql.type.DateTime.type).toJson(writer, customScalarAdapters, value.createdAt)
    }
  }

  object Data1 : Adapter<NotificationForUserQuery.Data1> {
    /**
     * Only __typename is read on the first pass; the fields of any matching inline fragment are
     * read after a rewind.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        NotificationForUserQuery.Data1 {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Unlike the other adapters, a missing __typename fails here with an IllegalStateException,
      // because it is needed to choose the branch below.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }

      var onReceivedLikeNotificationActivityData:
          NotificationForUserQuery.OnReceivedLikeNotificationActivityData? = null
      // evaluate is true when __typename is ReceivedLikeNotificationActivityData. Any other type
      // name skips the read, leaving the fragment null, so Data1 then carries only its __typename.
      if (possibleTypes("ReceivedLikeNotificationActivityData").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        // Rewinding returns to the start of the buffered object, so the fragment adapter can see
        // art and fromUser, which the first pass stepped over.
        reader.rewind()
        onReceivedLikeNotificationActivityData = OnReceivedLikeNotificationActivityData.fromJson(reader, customScalarAdapters)
      }

      return NotificationForUserQuery.Data1(
        __typename = __typename,
        onReceivedLikeNotificationActivityData = onReceivedLikeNotificationActivityData
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: NotificationForUserQuery.Data1
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written into the same JSON object with no wrapping name, so the
      // output is flat like the input it was read from.
      if (value.onReceivedLikeNotificationActivityData != null) {
        OnReceivedLikeNotificationActivityData.toJson(writer, customScalarAdapters, value.onReceivedLikeNotificationActivityData)
      }
    }
  }

  object OnReceivedLikeNotificationActivityData :
      Adapter<NotificationForUserQuery.OnReceivedLikeNotificationActivityData> {
    val RESPONSE_NAMES: List<String> = listOf("art", "fromUser")

    override
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        NotificationForUserQuery.OnReceivedLikeNotificationActivityData {
      var art: NotificationForUserQuery.Art? = null
      var fromUser: NotificationForUserQuery.FromUser? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() turns a JSON null into a Kotlin null. obj(true) buffers the object because
          // Art and FromUser both rewind the reader.
          0 -> art = Art.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> fromUser = FromUser.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are optional here, so a like notification whose art or user is null still
      // parses.
      return NotificationForUserQuery.OnReceivedLikeNotificationActivityData(
        art = art,
        fromUser = fromUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: NotificationForUserQuery.OnReceivedLikeNotificationActivityData
    ) {
      writer.name("art")
      Art.obj(true).nullable().toJson(writer, customScalarAdapters, value.art)
      writer.name("fromUser")
      FromUser.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.fromUser)
    }
  }

  object Art : Adapter<NotificationForUserQuery.Art> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        NotificationForUserQuery.Art {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinding lets the fragment adapter read the whole art object from its start, including
      // fields the loop above passed over.
      reader.rewind()
      val publishedArtFragment = PublishedArtFragmentImpl_ResponseAdapter.PublishedArtFragment.fromJson(reader, customScalarAdapters)

      return NotificationForUserQuery.Art(
        __typename = __typename!!,
        publishedArtFragment = publishedArtFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: NotificationForUserQuery.Art
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment writes its fields straight into the object already opened for art, directly
      // after __typename.
      PublishedArtFragmentImpl_ResponseAdapter.PublishedArtFragment.toJson(writer, customScalarAdapters, value.publishedArtFragment)
    }
  }

  object FromUser : Adapter<NotificationForUserQuery.FromUser> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        NotificationForUserQuery.FromUser {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Same two-pass read as Art: take __typename, rewind, then let the user fragment adapter
      // parse the full object.
      reader.rewind()
      val userFragment = UserFragmentImpl_ResponseAdapter.UserFragment.fromJson(reader, customScalarAdapters)

      return NotificationForUserQuery.FromUser(
        __typename = __typename!!,
        userFragment = userFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: NotificationForUserQuery.FromUser
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The user fragment's fields are appended to the same object, keeping the output flat as in
      // Art.
      UserFragmentImpl_ResponseAdapter.UserFragment.toJson(writer, customScalarAdapters, value.userFragment)
    }
  }
}
