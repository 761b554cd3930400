/*
 * Parses and writes the JSON response of DreamsCreatedByUserQuery, one page of art. Data reads the
 * dreamsCreatedByUser object, which DreamsCreatedByUser splits into an edges array and a
 * reachedEnd flag. Each Edge holds a cursor and a node. Node reads __typename, then rewinds and
 * reads the same object again as a PublishedArtFragment. Edge therefore wraps Node with obj(true),
 * while the outer levels use plain obj().
 */
package com.selrenix.wombodream.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.selrenix.wombodream.graphql.DreamsCreatedByUserQuery
import com.selrenix.wombodream.graphql.fragment.PublishedArtFragmentImpl_ResponseAdapter

object DreamsCreatedByUserQuery_ResponseAdapter {
  object Data : Adapter<DreamsCreatedByUserQuery.Data> {
    /**
     * selectName returns the position of a name in this list, and the when below branches on that
     * number. Names and branches must stay in the same order.
     */
    val RESPONSE_NAMES: List<String> = listOf("dreamsCreatedByUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DreamsCreatedByUserQuery.Data {
      var dreamsCreatedByUser: DreamsCreatedByUserQuery.DreamsCreatedByUser? = null
      // Each pass reads one known key. Any result other than a listed index ends the loop. If a
      // key appears twice, it is read twice and the later value is kept.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> dreamsCreatedByUser = DreamsCreatedByUser.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If the dreamsCreatedByUser key is missing, the variable stays null and !! throws
      // NullPointerException.
      return DreamsCreatedByUserQuery.Data(
        dreamsCreatedByUser = dreamsCreatedByUser!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DreamsCreatedByUserQuery.Data
    ) {
      writer.name("dreamsCreatedByUser")
      DreamsCreatedByUser.obj().toJson(writer, customScalarAdapters, value.dreamsCreatedByUser)
    }
  }

  object DreamsCreatedByUser : Adapter<DreamsCreatedByUserQuery.DreamsCreatedByUser> {
    val RESPONSE_NAMES: List<String> = listOf("edges", "reachedEnd")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DreamsCreatedByUserQuery.DreamsCreatedByUser {
      var edges: List<DreamsCreatedByUserQuery.Edge>? = null
      var reachedEnd: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array and passes each element to Edge.obj(), which enters and
          // leaves that element's object. Example:
          // {"edges":[{"node":{...},"cursor":"c1"}],"reachedEnd":true} gives one Edge with cursor
          // "c1" and reachedEnd true. An empty array gives an empty list.
          0 -> edges = Edge.obj().list().fromJson(reader, customScalarAdapters)
          1 -> reachedEnd = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required: if either key is absent, its !! throws.
      return DreamsCreatedByUserQuery.DreamsCreatedByUser(
        edges = edges!!,
        reachedEnd = reachedEnd!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DreamsCreatedByUserQuery.DreamsCreatedByUser
    ) {
      writer.name("edges")
      Edge.obj().list().toJson(writer, customScalarAdapters, value.edges)
      writer.name("reachedEnd")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.reachedEnd)
    }
  }

  object Edge : Adapter<DreamsCreatedByUserQuery.Edge> {
    val RESPONSE_NAMES: List<String> = listOf("node", "cursor")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DreamsCreatedByUserQuery.Edge {
      var node: DreamsCreatedByUserQuery.Node? = null
      var cursor: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Buffered, because Node rewinds to read the fragment from the same object.
          0 -> node = Node.obj(true).fromJson(reader, customScalarAdapters)
          1 -> cursor = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // node and cursor are both required, so an edge without a cursor fails the whole page.
      return DreamsCreatedByUserQuery.Edge(
        node = node!!,
        cursor = cursor!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DreamsCreatedByUserQuery.Edge
    ) {
      writer.name("node")
      Node.obj(true).toJson(writer, customScalarAdapters, value.node)
      writer.name("cursor")
      StringAdapter.toJson(writer, customScalarAdapters, value.cursor)
    }
  }

  /**
   * The node is a PublishedArt, so the fragment always applies and is read after __typename.
   */
  object Node : Adapter<DreamsCreatedByUserQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DreamsCreatedByUserQuery.Node {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The loop has already walked to the end of the node object. rewind() moves the reader back
      // to the first key, so the fragment adapter sees every field, including those passed over
      // while looking for __typename.
      reader.rewind()
      val publishedArtFragment = PublishedArtFragmentImpl_ResponseAdapter.PublishedArtFragment.fromJson(reader, customScalarAdapters)
      return DreamsCreatedByUserQuery.Node(
        __typename = __typename!!,
        publishedArtFragment = publishedArtFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DreamsCreatedByUserQuery.Node
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment writes its fields into the same object right after __typename, so the node
      // comes out as one flat JSON object, the shape fromJson expects.
      PublishedArtFragmentImpl_ResponseAdapter.PublishedArtFragment.toJson(writer, customScalarAdapters, value.publishedArtFragment)
    }
  }
}
