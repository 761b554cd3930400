/*
 * Parses and writes the JSON response of StyleFeedQuery. The styleFeed object can take one of
 * several shapes, so StyleFeed reads __typename first. It then rewinds and reads the object again
 * as OnContentInterfaceConnection or OnPositionUpdatedError, whichever matches. The connection
 * shape holds edges of cursor and Node, and Node likewise reads PublishedArtFragment only for
 * PublishedArt nodes. Every adapter that rewinds is reached through obj(true).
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
import com.selrenix.wombodream.graphql.StyleFeedQuery
import com.selrenix.wombodream.graphql.fragment.PublishedArtFragment
import com.selrenix.wombodream.graphql.fragment.PublishedArtFragmentImpl_ResponseAdapter
import org.joda.time.DateTime

object StyleFeedQuery_ResponseAdapter {
  object Data : Adapter<StyleFeedQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("styleFeed")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StyleFeedQuery.Data {
      var styleFeed: StyleFeedQuery.StyleFeed? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Buffered, because StyleFeed rewinds to read the fragment matching __typename.
          0 -> styleFeed = StyleFeed.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If the styleFeed key is absent, the variable stays null and !! throws
      // NullPointerException.
      return StyleFeedQuery.Data(
        styleFeed = styleFeed!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StyleFeedQuery.Data,
    ) {
      writer.name("styleFeed")
      // The buffered adapter is used when writing too, the same one fromJson reads with.
      StyleFeed.obj(true).toJson(writer, customScalarAdapters, value.styleFeed)
    }
  }

  object StyleFeed : Adapter<StyleFeedQuery.StyleFeed> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StyleFeedQuery.StyleFeed {
      var __typename: String? = null
      // Repeats while the key selectName finds is __typename. The loop ends once no listed name
      // remains.
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        __typename = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      // Unlike the !! checks elsewhere, a missing __typename throws IllegalStateException with
      // this message.
      val __typename_1 = checkNotNull(__typename) {
        "__typename was not found"
      }
      var onContentInterfaceConnection: StyleFeedQuery.OnContentInterfaceConnection? = null
      // possibleTypes lists one name, so the check passes only when __typename is exactly
      // "ContentInterfaceConnection". Each branch rewinds on its own and rereads the object from
      // its first key. Example: __typename "PositionUpdatedError" leaves
      // onContentInterfaceConnection null and fills onPositionUpdatedError. An unlisted typename
      // leaves both null.
      if (possibleTypes("ContentInterfaceConnection").evaluate(customScalarAdapters.adapterContext.variables(), __typename_1, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onContentInterfaceConnection = OnContentInterfaceConnection.fromJson(reader, customScalarAdapters)
      }
      var onPositionUpdatedError: StyleFeedQuery.OnPositionUpdatedError? = null
      if (possibleTypes("PositionUpdatedError").evaluate(customScalarAdapters.adapterContext.variables(), __typename_1, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onPositionUpdatedError = OnPositionUpdatedError.fromJson(reader, customScalarAdapters)
      }
      return StyleFeedQuery.StyleFeed(
        __typename = __typename_1,
        onContentInterfaceConnection = onContentInterfaceConnection,
        onPositionUpdatedError = onPositionUpdatedError
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StyleFeedQuery.StyleFeed,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Only the non-null branch is written, into the same object after __typename. If both are
      // null, only __typename is written.
      if (value.onContentInterfaceConnection != null) {
        OnContentInterfaceConnection.toJson(writer, customScalarAdapters, value.onContentInterfaceConnection)
      }
      if (value.onPositionUpdatedError != null) {
        OnPositionUpdatedError.toJson(writer, customScalarAdapters, value.onPositionUpdatedError)
      }
    }
  }

  object OnContentInterfaceConnection : Adapter<StyleFeedQuery.OnContentInterfaceConnection> {
    val RESPONSE_NAMES: List<String> = listOf("edges", "reachedEnd", "lastPositionUpdate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StyleFeedQuery.OnContentInterfaceConnection {
      var edges: List<StyleFeedQuery.Edge>? = null
      var reachedEnd: Boolean? = null
      var lastPositionUpdate: DateTime? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> edges = Edge.obj().list().fromJson(reader, customScalarAdapters)
          1 -> reachedEnd = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // nullable() accepts a JSON null. If the key never appears, lastPositionUpdate also
          // stays null, and no !! guards it.
          2 -> lastPositionUpdate = customScalarAdapters.responseAdapterFor<DateTime>(com.selrenix.wombodream.graphql.type.DateTime.type).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // edges and reachedEnd are required, and a missing one makes !! throw. lastPositionUpdate
      // may be null.
      return StyleFeedQuery.OnContentInterfaceConnection(
        edges = edges!!,
        reachedEnd = reachedEnd!!,
        lastPositionUpdate = lastPositionUpdate
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StyleFeedQuery.OnContentInterfaceConnection,
    ) {
      writer.name("edges")
      Edge.obj().list().toJson(writer, customScalarAdapters, value.edges)
      writer.name("reachedEnd")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.reachedEnd)
      writer.name("lastPositionUpdate")
      // The key is always written, as null when no value is held.
      customScalarAdapters.responseAdapterFor<DateTime>(com.selrenix.wombodream.graphql.type.DateTime.type).nullable().toJson(writer, customScalarAdapters, value.lastPositionUpdate)
    }
  }

  object Edge : Adapter<StyleFeedQuery.Edge> {
    val RESPONSE_NAMES: List<String> = listOf("node", "cursor")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StyleFeedQuery.Edge {
      var node: StyleFeedQuery.Node? = null
      var cursor: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Node rewinds its object, so it is read with a buffered obj(true) adapter.
          0 -> node = Node.obj(true).fromJson(reader, customScalarAdapters)
          1 -> cursor = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both node and cursor are required, so a missing one throws.
      return StyleFeedQuery.Edge(
        node = node!!,
        cursor = cursor!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StyleFeedQuery.Edge,
    ) {
      writer.name("node")
      Node.obj(true).toJson(writer, customScalarAdapters, value.node)
      writer.name("cursor")
      StringAdapter.toJson(writer, customScalarAdapters, value.cursor)
    }
  }

  /**
   * The fragment is read only for PublishedArt nodes; other content types leave it null.
   */
  object Node : Adapter<StyleFeedQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StyleFeedQuery.Node {
      var __typename: String? = null
      // Same __typename loop as StyleFeed: the loop continues only while the found key is
      // __typename.
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        __typename = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      val __typename_1 = checkNotNull(__typename) {
        "__typename was not found"
      }
      var publishedArtFragment: PublishedArtFragment? = null
      // Passes only when __typename is "PublishedArt". The reader then rewinds and reads the whole
      // node again as a PublishedArtFragment. Any other typename leaves the fragment null.
      if (possibleTypes("PublishedArt").evaluate(customScalarAdapters.adapterContext.variables(), __typename_1, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        publishedArtFragment = PublishedArtFragmentImpl_ResponseAdapter.PublishedArtFragment.fromJson(reader, customScalarAdapters)
      }
      return StyleFeedQuery.Node(
        __typename = __typename_1,
        publishedArtFragment = publishedArtFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StyleFeedQuery.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // A null fragment writes nothing beyond __typename, matching what fromJson produced for
      // non-PublishedArt nodes.
      if (value.publishedArtFragment != null) {
        PublishedArtFragmentImpl_ResponseAdapter.PublishedArtFragment.toJson(writer, customScalarAdapters, value.publishedArtFragment)
      }
    }
  }

  object OnPositionUpdatedError : Adapter<StyleFeedQuery.OnPositionUpdatedError> {
    val RESPONSE_NAMES: List<String> = listOf("lastPositionUpdate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StyleFeedQuery.OnPositionUpdatedError {
      var lastPositionUpdate: DateTime? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> lastPositionUpdate = customScalarAdapters.responseAdapterFor<DateTime>(com.selrenix.wombodream.graphql.type.DateTime.type).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The only field is nullable and has no !!, so an empty object gives lastPositionUpdate
      // null.
      return StyleFeedQuery.OnPositionUpdatedError(
        lastPositionUpdate = lastPositionUpdate
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StyleFeedQuery.OnPositionUpdatedError,
    ) {
      writer.name("lastPositionUpdate")
      // Always writes the key, as null when no timestamp is held.
      customScalarAdapters.responseAdapterFor<DateTime>(com.selrenix.wombodream.graphql.type.DateTime.type).nullable().toJson(writer, customScalarAdapters, value.lastPositionUpdate)
    }
  }
}
