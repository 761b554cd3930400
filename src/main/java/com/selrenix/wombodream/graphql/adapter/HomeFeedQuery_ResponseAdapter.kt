/*
 * Converts the home feed query's JSON response into HomeFeedQuery's nested data classes, and
 * writes those classes back to JSON. Each selection set has its own adapter, and parsing runs
 * top-down. Data reads homepageInfo, which holds a list of sections. Each Section reads an
 * optional display asset and a content object, and a content connection holds edges whose nodes
 * carry fragment data. Content and Node are polymorphic: they read __typename first, then rewind
 * the reader so each matching type condition or fragment adapter can parse the same object again.
 * Each toJson writes the names in its RESPONSE_NAMES in that order, and Content and Node then add
 * any fragment data that is present.
 */
@file:Suppress(names = ["NAME_SHADOWING", "unused", "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier", "PackageName", "FunctionName", "SpellCheckingInspection", "SwallowedException"])

package com.selrenix.wombodream.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.selrenix.wombodream.graphql.HomeFeedQuery
import com.selrenix.wombodream.graphql.fragment.InputImageFragment
import com.selrenix.wombodream.graphql.fragment.InputImageFragmentImpl_ResponseAdapter
import com.selrenix.wombodream.graphql.fragment.PublishedArtFragment
import com.selrenix.wombodream.graphql.fragment.PublishedArtFragmentImpl_ResponseAdapter
import com.selrenix.wombodream.graphql.fragment.StyleFragment
import com.selrenix.wombodream.graphql.fragment.StyleFragmentImpl_ResponseAdapter
import com.selrenix.wombodream.graphql.type.DisplayType
import com.selrenix.wombodream.graphql.type.HomePageSection
import com.selrenix.wombodream.graphql.type.adapter.DisplayType_ResponseAdapter
import com.selrenix.wombodream.graphql.type.adapter.HomePageSection_ResponseAdapter
import org.joda.time.DateTime

/**
 * Holds one stateless adapter object per selection set. Nested adapters are reached through obj(),
 * which wraps them so they begin and end their own JSON object.
 */
object HomeFeedQuery_ResponseAdapter {
  object Data : Adapter<HomeFeedQuery.Data> {
    /**
     * Field names the reader matches against. The index returned by selectName picks the branch in
     * fromJson, so this list's order must stay in step with the when branches.
     */
    val RESPONSE_NAMES: List<String> = listOf("homepageInfo")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): HomeFeedQuery.Data {
      // Stays null until the key is seen. The !! on return turns an absent homepageInfo into a
      // NullPointerException rather than a partial result.
      var _homepageInfo: HomeFeedQuery.HomepageInfo? = null
      while (true) {
        // selectName gives the position of the next matched name in RESPONSE_NAMES. Any other
        // result means no wanted fields remain, and the loop ends.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _homepageInfo = HomepageInfo.obj().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return HomeFeedQuery.Data(
        homepageInfo = _homepageInfo!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: HomeFeedQuery.Data
    ) {
      // Only name and value pairs are written here; opening and closing the surrounding object is
      // left to the obj() wrapper or the caller.
      writer.name("homepageInfo")
      HomepageInfo.obj().toJson(writer, customScalarAdapters, value.homepageInfo)
    }
  }

  object HomepageInfo : Adapter<HomeFeedQuery.HomepageInfo> {
    val RESPONSE_NAMES: List<String> = listOf("sections", "variantsId")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): HomeFeedQuery.HomepageInfo {
      // Both fields are required: if either key is missing from the JSON, the !! on return throws.
      var _sections: List<HomeFeedQuery.Section>? = null
      var _variantsId: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array and applies the Section object adapter to each element. An
          // empty array gives an empty list, while a missing key fails at the !! below.
          0 -> _sections = Section.obj().list().fromJson(reader,
              customScalarAdapters)
          1 -> _variantsId = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return HomeFeedQuery.HomepageInfo(
        sections = _sections!!,
        variantsId = _variantsId!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: HomeFeedQuery.HomepageInfo
    ) {
      writer.name("sections")
      Section.obj().list().toJson(writer, customScalarAdapters,
          value.sections)

      writer.name("variantsId")
      StringAdapter.toJson(writer, customScalarAdapters, value.variantsId)
    }
  }

  object Section : Adapter<HomeFeedQuery.Section> {
    val RESPONSE_NAMES: List<String> = listOf("enumId", "title", "subtitle", "displayAsset",
        "content")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): HomeFeedQuery.Section {
      // subtitle and displayAsset may stay null in the result. enumId, title and content are
      // forced non-null when the Section is built.
      var _enumId: HomePageSection? = null
      var _title: String? = null
      var _subtitle: String? = null
      var _displayAsset: HomeFeedQuery.DisplayAsset? = null
      var _content: HomeFeedQuery.Content? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The generated enum adapter maps the JSON value for enumId onto HomePageSection.
          0 -> _enumId = HomePageSection_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _subtitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() returns null for a JSON null instead of handing it to the DisplayAsset
          // adapter, which could not read it as an object.
          3 -> _displayAsset = DisplayAsset.obj().nullable().fromJson(reader,
              customScalarAdapters)
          // obj(true) buffers the content object so that Content.fromJson can rewind and read it
          // more than once. Content depends on this, because it rewinds before each type check.
          4 -> _content = Content.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return HomeFeedQuery.Section(
        enumId = _enumId!!,
        title = _title!!,
        subtitle = _subtitle,
        displayAsset = _displayAsset,
        content = _content!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: HomeFeedQuery.Section
    ) {
      writer.name("enumId")
      HomePageSection_ResponseAdapter.toJson(writer, customScalarAdapters, value.enumId)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("subtitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.subtitle)
      writer.name("displayAsset")
      DisplayAsset.obj().nullable().toJson(writer, customScalarAdapters,
          value.displayAsset)

      writer.name("content")
      // Written with the same buffered wrapper as on the read side, so the Content adapter and
      // this call stay symmetric.
      Content.obj(true).toJson(writer, customScalarAdapters, value.content)
    }
  }

  object DisplayAsset : Adapter<HomeFeedQuery.DisplayAsset> {
    val RESPONSE_NAMES: List<String> = listOf("id", "url", "type", "updatedAt")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): HomeFeedQuery.DisplayAsset {
      var _id: String? = null
      var _url: String? = null
      var _type: DisplayType? = null
      var _updatedAt: DateTime? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _url = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _type = DisplayType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // The DateTime scalar has no built-in adapter. It is looked up in customScalarAdapters
          // by its GraphQL type, so a mapping to the Joda DateTime must be registered there.
          3 -> _updatedAt =
              customScalarAdapters.responseAdapterFor<DateTime>(com.selrenix.wombodream.graphql.type.DateTime.type).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return HomeFeedQuery.DisplayAsset(
        id = _id!!,
        url = _url!!,
        type = _type!!,
        updatedAt = _updatedAt!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: HomeFeedQuery.DisplayAsset
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("type")
      DisplayType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("updatedAt")
      customScalarAdapters.responseAdapterFor<DateTime>(com.selrenix.wombodream.graphql.type.DateTime.type).toJson(writer, customScalarAdapters, value.updatedAt)
    }
  }

  object Content : Adapter<HomeFeedQuery.Content> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): HomeFeedQuery.Content {
      // The first pass reads only __typename. Keys not listed in RESPONSE_NAMES do not match and
      // are passed over, because their values are parsed later by the type-specific adapters.
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without __typename no type condition can be evaluated, so parsing stops with an
      // IllegalStateException.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }

      var onContentInterfaceConnection: HomeFeedQuery.OnContentInterfaceConnection? = null
      var onPositionUpdatedError: HomeFeedQuery.OnPositionUpdatedError? = null

      // Rewinding returns the buffered reader to the start of the object, so the matched adapter
      // sees every field, including those that came before __typename.
      reader.rewind()
      // Each type condition is checked on its own. For example, __typename "PositionUpdatedError"
      // leaves onContentInterfaceConnection null and fills onPositionUpdatedError, and an unknown
      // typename leaves both null.
      if (possibleTypes("ContentInterfaceConnection").evaluate(customScalarAdapters.variables(), __typename)) {
        onContentInterfaceConnection = OnContentInterfaceConnection.fromJson(reader,
            customScalarAdapters)
      }
      // Rewound again because the previous branch may already have read through the object.
      reader.rewind()
      if (possibleTypes("PositionUpdatedError").evaluate(customScalarAdapters.variables(), __typename)) {
        onPositionUpdatedError = OnPositionUpdatedError.fromJson(reader, customScalarAdapters)
      }

      return HomeFeedQuery.Content(
        __typename = __typename,
        onContentInterfaceConnection = onContentInterfaceConnection,
        onPositionUpdatedError = onPositionUpdatedError
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: HomeFeedQuery.Content
    ) {
      // Writes __typename first, then lets each non-null inline fragment add its own fields to the
      // same open object.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // A null branch writes nothing, so only the fields of the type that matched while parsing
      // appear in the output.
      if (value.onContentInterfaceConnection != null)  {
        OnContentInterfaceConnection.toJson(writer, customScalarAdapters, value.onContentInterfaceConnection)
      }
      if (value.onPositionUpdatedError != null)  {
        OnPositionUpdatedError.toJson(writer, customScalarAdapters, value.onPositionUpdatedError)
      }
    }
  }

  object OnContentInterfaceConnection : Adapter<HomeFeedQuery.OnContentInterfaceConnection> {
    /**
     * edges and reachedEnd are required. lastPositionUpdate is read through a nullable DateTime
     * adapter and may stay null.
     */
    val RESPONSE_NAMES: List<String> = listOf("edges", "reachedEnd", "lastPositionUpdate")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): HomeFeedQuery.OnContentInterfaceConnection {
      var _edges: List<HomeFeedQuery.Edge>? = null
      var _reachedEnd: Boolean? = null
      var _lastPositionUpdate: DateTime? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each edge object is read by the Edge adapter, so an empty edges array gives an empty
          // list rather than a failure.
          0 -> _edges = Edge.obj().list().fromJson(reader,
              customScalarAdapters)
          1 -> _reachedEnd = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // Unlike DisplayAsset.updatedAt, this timestamp is wrapped in nullable(), so a JSON null
          // is accepted here.
          2 -> _lastPositionUpdate =
              customScalarAdapters.responseAdapterFor<DateTime>(com.selrenix.wombodream.graphql.type.DateTime.type).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return HomeFeedQuery.OnContentInterfaceConnection(
        edges = _edges!!,
        reachedEnd = _reachedEnd!!,
        lastPositionUpdate = _lastPositionUpdate
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: HomeFeedQuery.OnContentInterfaceConnection
    ) {
      writer.name("edges")
      Edge.obj().list().toJson(writer, customScalarAdapters, value.edges)

      writer.name("reachedEnd")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.reachedEnd)
      writer.name("lastPositionUpdate")
      // Writes JSON null when lastPositionUpdate is null, so the key is always present in the
      // output.
      customScalarAdapters.responseAdapterFor<DateTime>(com.selrenix.wombodream.graphql.type.DateTime.type).nullable().toJson(writer, customScalarAdapters,
          value.lastPositionUpdate)
    }
  }

  object Edge : Adapter<HomeFeedQuery.Edge> {
    val RESPONSE_NAMES: List<String> = listOf("node", "cursor")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): HomeFeedQuery.Edge {
      var _node: HomeFeedQuery.Node? = null
      var _cursor: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Node is buffered for the same reason as Content: its fromJson rewinds the reader once
          // for each fragment it tries.
          0 -> _node = Node.obj(true).fromJson(reader, customScalarAdapters)
          1 -> _cursor = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return HomeFeedQuery.Edge(
        node = _node!!,
        cursor = _cursor!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: HomeFeedQuery.Edge
    ) {
      writer.name("node")
      Node.obj(true).toJson(writer, customScalarAdapters, value.node)
      writer.name("cursor")
      StringAdapter.toJson(writer, customScalarAdapters, value.cursor)
    }
  }

  object Node : Adapter<HomeFeedQuery.Node> {
    /**
     * __typename, id and updatedAt are all read in the first pass. id and updatedAt are selected
     * on the node itself, outside any fragment, and are required on return.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "updatedAt")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): HomeFeedQuery.Node {
      var __typename: String? = null
      var id: String? = null
      var updatedAt: DateTime? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          // Same registered DateTime scalar lookup as in DisplayAsset. It is not wrapped in
          // nullable(), so a JSON null here is passed to the scalar adapter itself.
          2 -> updatedAt =
              customScalarAdapters.responseAdapterFor<DateTime>(com.selrenix.wombodream.graphql.type.DateTime.type).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Same rule as in Content: fragments cannot be chosen without __typename, so parsing fails
      // here.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }

      var publishedArtFragment: PublishedArtFragment? = null
      var inputImageFragment: InputImageFragment? = null
      var styleFragment: StyleFragment? = null

      // Rewinding before each fragment lets every fragment adapter read the complete node object
      // from its start.
      reader.rewind()
      // For example, a node whose __typename is "Style" skips this branch and the InputImage
      // branch, so only styleFragment is filled and the other two stay null.
      if (possibleTypes("PublishedArt").evaluate(customScalarAdapters.variables(), __typename)) {
        publishedArtFragment = PublishedArtFragmentImpl_ResponseAdapter.PublishedArtFragment.fromJson(reader, customScalarAdapters)
      }
      reader.rewind()
      if (possibleTypes("InputImage").evaluate(customScalarAdapters.variables(), __typename)) {
        inputImageFragment = InputImageFragmentImpl_ResponseAdapter.InputImageFragment.fromJson(reader, customScalarAdapters)
      }
      reader.rewind()
      if (possibleTypes("Style").evaluate(customScalarAdapters.variables(), __typename)) {
        styleFragment = StyleFragmentImpl_ResponseAdapter.StyleFragment.fromJson(reader, customScalarAdapters)
      }

      // id and updatedAt are forced non-null. The fragment fields stay null for types that did not
      // match.
      return HomeFeedQuery.Node(
        __typename = __typename,
        id = id!!,
        updatedAt = updatedAt!!,
        publishedArtFragment = publishedArtFragment,
        inputImageFragment = inputImageFragment,
        styleFragment = styleFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: HomeFeedQuery.Node
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("updatedAt")
      customScalarAdapters.responseAdapterFor<DateTime>(com.selrenix.wombodream.graphql.type.DateTime.type).toJson(writer, customScalarAdapters, value.updatedAt)
      // Fragment adapters write their fields into the object already opened around this Node,
      // after the shared __typename, id and updatedAt.
      if (value.publishedArtFragment != null) {
        PublishedArtFragmentImpl_ResponseAdapter.PublishedArtFragment.toJson(writer, customScalarAdapters, value.publishedArtFragment)
      }
      if (value.inputImageFragment != null) {
        InputImageFragmentImpl_ResponseAdapter.InputImageFragment.toJson(writer, customScalarAdapters, value.inputImageFragment)
      }
      if (value.styleFragment != null) {
        StyleFragmentImpl_ResponseAdapter.StyleFragment.toJson(writer, customScalarAdapters, value.styleFragment)
      }
    }
  }

  object OnPositionUpdatedError : Adapter<HomeFeedQuery.OnPositionUpdatedError> {
    val RESPONSE_NAMES: List<String> = listOf("lastPositionUpdate")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): HomeFeedQuery.OnPositionUpdatedError {
      // Starts as null and stays null if the key never appears, because no !! is applied to it on
      // return.
      var _lastPositionUpdate: DateTime? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // lastPositionUpdate is the only field this branch reads. Since no !! follows, an object
          // without this key still parses, with a null timestamp.
          0 -> _lastPositionUpdate =
              customScalarAdapters.responseAdapterFor<DateTime>(com.selrenix.wombodream.graphql.type.DateTime.type).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return HomeFeedQuery.OnPositionUpdatedError(
        lastPositionUpdate = _lastPositionUpdate
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: HomeFeedQuery.OnPositionUpdatedError
    ) {
      // The name is always written. A null value is emitted as JSON null through the nullable()
      // wrapper.
      writer.name("lastPositionUpdate")
      customScalarAdapters.responseAdapterFor<DateTime>(com.selrenix.wombodream.graphql.type.DateTime.type).nullable().toJson(writer, customScalarAdapters,
          value.lastPositionUpdate)
    }
  }
}
