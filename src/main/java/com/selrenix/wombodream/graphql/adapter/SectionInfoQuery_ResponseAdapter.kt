/*
 * Converts the section-info query's JSON response to and from SectionInfoQuery model objects, with
 * one adapter object per nested selection. Reading starts at Data, which hands off to SectionInfo,
 * which hands off to DisplayAsset and Content. Content picks OnContentInterfaceConnection or
 * OnPositionUpdatedError from __typename, and the connection's edges pass through Edge to Node,
 * which picks the published-art and style fragment adapters. Writing follows the same path field
 * by field in a fixed order. A missing required field throws, while nullable fields stay null, and
 * DateTime values go through the adapter registered in customScalarAdapters.
 */
package com.selrenix.wombodream.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.and
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.variable
import com.selrenix.wombodream.graphql.SectionInfoQuery
import com.selrenix.wombodream.graphql.fragment.PublishedArtFragment
import com.selrenix.wombodream.graphql.fragment.PublishedArtFragmentImpl_ResponseAdapter
import com.selrenix.wombodream.graphql.fragment.StyleFragment
import com.selrenix.wombodream.graphql.fragment.StyleFragmentImpl_ResponseAdapter
import com.selrenix.wombodream.graphql.type.DisplayType
import com.selrenix.wombodream.graphql.type.HomePageSection
import com.selrenix.wombodream.graphql.type.adapter.DisplayType_ResponseAdapter
import com.selrenix.wombodream.graphql.type.adapter.HomePageSection_ResponseAdapter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object SectionInfoQuery_ResponseAdapter {
  /**
   * Top-level adapter for the response data; its only field, sectionInfo, is read through
   * SectionInfo wrapped by obj(), which opens and closes the nested JSON object around it.
   */
  object Data : Adapter<SectionInfoQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("sectionInfo")

    /**
     * Reads keys until selectName gives something other than 0, where 0 is "sectionInfo". If the
     * key never appears, the !! below throws a NullPointerException, so the field is required.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SectionInfoQuery.Data {
      var sectionInfo: SectionInfoQuery.SectionInfo? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> sectionInfo = SectionInfo.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SectionInfoQuery.Data(
        sectionInfo = sectionInfo!!
      )
    }

    /**
     * No beginObject or endObject call appears here; only the obj() wrapper adds braces, and it
     * does so around the nested sectionInfo value.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SectionInfoQuery.Data,
    ) {
      writer.name("sectionInfo")
      SectionInfo.obj().toJson(writer, customScalarAdapters, value.sectionInfo)
    }
  }

  /**
   * Adapter for the section itself. Each selectName result is a position in RESPONSE_NAMES; for
   * example, a "title" key gives 1 and is read with StringAdapter.
   */
  object SectionInfo : Adapter<SectionInfoQuery.SectionInfo> {
    val RESPONSE_NAMES: List<String> = listOf("enumId", "title", "subtitle", "displayAsset", "content")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SectionInfoQuery.SectionInfo {
      var enumId: HomePageSection? = null
      var title: String? = null
      var subtitle: String? = null
      var displayAsset: SectionInfoQuery.DisplayAsset? = null
      var content: SectionInfoQuery.Content? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> enumId = HomePageSection_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          // subtitle and displayAsset use nullable adapters, so a JSON null or an absent key
          // leaves them null; enumId, title and content are required and asserted with !! below.
          2 -> subtitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> displayAsset = DisplayAsset.obj().nullable().fromJson(reader, customScalarAdapters)
          // obj(true) buffers the whole content object, which Content.fromJson needs because it
          // reads __typename first and then calls reader.rewind() to read the same fields again
          // for each type condition.
          4 -> content = Content.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SectionInfoQuery.SectionInfo(
        enumId = enumId!!,
        title = title!!,
        subtitle = subtitle,
        displayAsset = displayAsset,
        content = content!!
      )
    }

    /**
     * Writes the five keys in RESPONSE_NAMES order; subtitle and displayAsset may come out as JSON
     * null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SectionInfoQuery.SectionInfo,
    ) {
      writer.name("enumId")
      HomePageSection_ResponseAdapter.toJson(writer, customScalarAdapters, value.enumId)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("subtitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.subtitle)

      writer.name("displayAsset")
      DisplayAsset.obj().nullable().toJson(writer, customScalarAdapters, value.displayAsset)

      writer.name("content")
      Content.obj(true).toJson(writer, customScalarAdapters, value.content)
    }
  }

  /**
   * Adapter for the optional display asset; once the object is present, all four fields are
   * required, so a missing id, url, type or updatedAt throws at the !! checks.
   */
  object DisplayAsset : Adapter<SectionInfoQuery.DisplayAsset> {
    val RESPONSE_NAMES: List<String> = listOf("id", "url", "type", "updatedAt")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SectionInfoQuery.DisplayAsset {
      var id: String? = null
      var url: String? = null
      var type: DisplayType? = null
      var updatedAt: org.joda.time.DateTime? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> type = DisplayType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // updatedAt is a custom scalar: the adapter registered in customScalarAdapters for the
          // schema's DateTime type turns the JSON value into a Joda DateTime, so reading depends
          // on that registration.
          3 -> updatedAt = customScalarAdapters.responseAdapterFor<org.joda.time.DateTime>(com.selrenix.wombodream.graphql.type.DateTime.type).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SectionInfoQuery.DisplayAsset(
        id = id!!,
        url = url!!,
        type = type!!,
        updatedAt = updatedAt!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SectionInfoQuery.DisplayAsset,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)

      writer.name("type")
      DisplayType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)

      writer.name("updatedAt")
      // Writes updatedAt through the same registered DateTime adapter that fromJson reads it with.
      customScalarAdapters.responseAdapterFor<org.joda.time.DateTime>(com.selrenix.wombodream.graphql.type.DateTime.type).toJson(writer, customScalarAdapters, value.updatedAt)
    }
  }

  /**
   * Polymorphic adapter: content is either a ContentInterfaceConnection or a PositionUpdatedError,
   * and only __typename tells them apart.
   */
  object Content : Adapter<SectionInfoQuery.Content> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SectionInfoQuery.Content {
      var __typename: String? = null
      // Scans for __typename, and the loop ends once selectName stops returning 0. The other
      // fields are not read here; they are read again after rewind().
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        __typename = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      // Without a __typename the type cannot be chosen, so decoding fails with an
      // IllegalStateException carrying this message.
      val __typename_1 = checkNotNull(__typename) {
        "__typename was not found"
      }
      var onContentInterfaceConnection: SectionInfoQuery.OnContentInterfaceConnection? = null
      // True when __typename is "ContentInterfaceConnection", and the rewind restarts the buffered
      // object so the branch adapter sees every field. For example, the typename
      // "PositionUpdatedError" skips this branch, leaves onContentInterfaceConnection null and
      // enters the next one.
      if (possibleTypes("ContentInterfaceConnection").evaluate(customScalarAdapters.adapterContext.variables(), __typename_1, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onContentInterfaceConnection = OnContentInterfaceConnection.fromJson(reader, customScalarAdapters)
      }
      var onPositionUpdatedError: SectionInfoQuery.OnPositionUpdatedError? = null
      if (possibleTypes("PositionUpdatedError").evaluate(customScalarAdapters.adapterContext.variables(), __typename_1, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onPositionUpdatedError = OnPositionUpdatedError.fromJson(reader, customScalarAdapters)
      }
      // If the typename matches neither condition, both branch fields stay null and only
      // __typename is kept.
      return SectionInfoQuery.Content(
        __typename = __typename_1,
        onContentInterfaceConnection = onContentInterfaceConnection,
        onPositionUpdatedError = onPositionUpdatedError
      )
    }

    /**
     * Writes __typename, then lets each non-null branch adapter write its own fields straight into
     * the same JSON object, so the branches are flattened back into one object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SectionInfoQuery.Content,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      if (value.onContentInterfaceConnection != null) {
        OnContentInterfaceConnection.toJson(writer, customScalarAdapters, value.onContentInterfaceConnection)
      }
      if (value.onPositionUpdatedError != null) {
        OnPositionUpdatedError.toJson(writer, customScalarAdapters, value.onPositionUpdatedError)
      }
    }
  }

  /**
   * Fields of the ContentInterfaceConnection branch; edges and reachedEnd are required, and
   * lastPositionUpdate may be null.
   */
  object OnContentInterfaceConnection : Adapter<SectionInfoQuery.OnContentInterfaceConnection> {
    val RESPONSE_NAMES: List<String> = listOf("edges", "reachedEnd", "lastPositionUpdate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SectionInfoQuery.OnContentInterfaceConnection {
      var edges: List<SectionInfoQuery.Edge>? = null
      var reachedEnd: Boolean? = null
      var lastPositionUpdate: org.joda.time.DateTime? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // edges is a JSON array of Edge objects: list() maps over the array and obj() opens each
          // element.
          0 -> edges = Edge.obj().list().fromJson(reader, customScalarAdapters)
          1 -> reachedEnd = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // nullable() returns null for a JSON null without calling the registered DateTime
          // adapter.
          2 -> lastPositionUpdate = customScalarAdapters.responseAdapterFor<org.joda.time.DateTime>(com.selrenix.wombodream.graphql.type.DateTime.type).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SectionInfoQuery.OnContentInterfaceConnection(
        edges = edges!!,
        reachedEnd = reachedEnd!!,
        lastPositionUpdate = lastPositionUpdate
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SectionInfoQuery.OnContentInterfaceConnection,
    ) {
      writer.name("edges")
      Edge.obj().list().toJson(writer, customScalarAdapters, value.edges)

      writer.name("reachedEnd")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.reachedEnd)

      writer.name("lastPositionUpdate")
      customScalarAdapters.responseAdapterFor<org.joda.time.DateTime>(com.selrenix.wombodream.graphql.type.DateTime.type).nullable().toJson(writer, customScalarAdapters, value.lastPositionUpdate)
    }
  }

  /**
   * One connection edge, holding a required node and a required cursor string. The node is read
   * buffered with obj(true) because Node rewinds the reader.
   */
  object Edge : Adapter<SectionInfoQuery.Edge> {
    val RESPONSE_NAMES: List<String> = listOf("node", "cursor")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SectionInfoQuery.Edge {
      var node: SectionInfoQuery.Node? = null
      var cursor: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // An empty or missing node fails: Node throws when __typename is absent, and a missing
          // key trips the !! below.
          0 -> node = Node.obj(true).fromJson(reader, customScalarAdapters)
          1 -> cursor = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SectionInfoQuery.Edge(
        node = node!!,
        cursor = cursor!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SectionInfoQuery.Edge,
    ) {
      writer.name("node")
      Node.obj(true).toJson(writer, customScalarAdapters, value.node)

      writer.name("cursor")
      StringAdapter.toJson(writer, customScalarAdapters, value.cursor)
    }
  }

  /**
   * Node dispatch depends on both __typename and the operation variables held in
   * customScalarAdapters.adapterContext.
   */
  object Node : Adapter<SectionInfoQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SectionInfoQuery.Node {
      var __typename: String? = null
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        __typename = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      val __typename_1 = checkNotNull(__typename) {
        "__typename was not found"
      }
      var publishedArtFragment: PublishedArtFragment? = null
      // The published-art fragment is read only when __typename is "PublishedArt" and the
      // includePublishedArtworks variable is true. For example, a "PublishedArt" node with that
      // variable false leaves publishedArtFragment null.
      if (and(possibleTypes("PublishedArt"), variable("includePublishedArtworks")).evaluate(customScalarAdapters.adapterContext.variables(), __typename_1, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        publishedArtFragment = PublishedArtFragmentImpl_ResponseAdapter.PublishedArtFragment.fromJson(reader, customScalarAdapters)
      }
      var styleFragment: StyleFragment? = null
      // Styles follow the same rule, needing __typename "Style" and includeFeaturedStyles true.
      // Each branch rewinds first because an earlier read may have moved past the buffered
      // object's fields.
      if (and(possibleTypes("Style"), variable("includeFeaturedStyles")).evaluate(customScalarAdapters.adapterContext.variables(), __typename_1, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        styleFragment = StyleFragmentImpl_ResponseAdapter.StyleFragment.fromJson(reader, customScalarAdapters)
      }
      // A node may end up with neither fragment, for example with any other typename, and then
      // only __typename is kept.
      return SectionInfoQuery.Node(
        __typename = __typename_1,
        publishedArtFragment = publishedArtFragment,
        styleFragment = styleFragment
      )
    }

    /**
     * Writes __typename, then each present fragment's fields into the same object, so a node with
     * no fragment is written as just its typename.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SectionInfoQuery.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      if (value.publishedArtFragment != null) {
        PublishedArtFragmentImpl_ResponseAdapter.PublishedArtFragment.toJson(writer, customScalarAdapters, value.publishedArtFragment)
      }
      if (value.styleFragment != null) {
        StyleFragmentImpl_ResponseAdapter.StyleFragment.toJson(writer, customScalarAdapters, value.styleFragment)
      }
    }
  }

  /**
   * Fields of the PositionUpdatedError branch; the single field is optional, so an object with no
   * lastPositionUpdate key still decodes, with null.
   */
  object OnPositionUpdatedError : Adapter<SectionInfoQuery.OnPositionUpdatedError> {
    val RESPONSE_NAMES: List<String> = listOf("lastPositionUpdate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SectionInfoQuery.OnPositionUpdatedError {
      var lastPositionUpdate: org.joda.time.DateTime? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> lastPositionUpdate = customScalarAdapters.responseAdapterFor<org.joda.time.DateTime>(com.selrenix.wombodream.graphql.type.DateTime.type).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SectionInfoQuery.OnPositionUpdatedError(
        lastPositionUpdate = lastPositionUpdate
      )
    }

    /**
     * Always writes the lastPositionUpdate key, as JSON null when the value is absent.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SectionInfoQuery.OnPositionUpdatedError,
    ) {
      writer.name("lastPositionUpdate")
      customScalarAdapters.responseAdapterFor<org.joda.time.DateTime>(com.selrenix.wombodream.graphql.type.DateTime.type).nullable().toJson(writer, customScalarAdapters, value.lastPositionUpdate)
    }
  }
}
