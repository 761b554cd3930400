/*
 * Converts JSON to and from InputImageFragment. fromJson collects the six fields by name in any
 * order and then builds the value. It uses StringAdapter for text, ContentType_ResponseAdapter for
 * type, and whichever DateTime adapter customScalarAdapters holds for updatedAt. toJson writes the
 * same six names in a fixed order into an object its caller has opened.
 * DreamPromptFragmentImpl_ResponseAdapter.InputImage calls both, so these fields share one JSON
 * object with __typename.
 */
package com.selrenix.wombodream.graphql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.selrenix.wombodream.graphql.type.ContentType
import com.selrenix.wombodream.graphql.type.adapter.ContentType_ResponseAdapter
import org.joda.time.DateTime

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "UNCHECKED_CAST")
object InputImageFragmentImpl_ResponseAdapter {
  object InputImageFragment : Adapter<com.selrenix.wombodream.graphql.fragment.InputImageFragment> {
    /**
     * The index in this list is the branch number in fromJson, so adding a field means updating
     * both.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "type", "updatedAt", "name", "mediastoreId", "url")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): com.selrenix.wombodream.graphql.fragment.InputImageFragment {
      var id: String? = null
      var type: ContentType? = null
      var updatedAt: DateTime? = null
      var name: String? = null
      var mediastoreId: String? = null
      var url: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> type = ContentType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // updatedAt is a custom scalar: the Kotlin value is a Joda DateTime, while the schema's
          // DateTime.type picks which registered adapter does the parsing.
          2 -> updatedAt = customScalarAdapters.responseAdapterFor<DateTime>(com.selrenix.wombodream.graphql.type.DateTime.type).fromJson(reader, customScalarAdapters)
          3 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> mediastoreId = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Every field is required, so if any of the six names was absent, its !! throws
      // NullPointerException instead of returning a partial value.
      return com.selrenix.wombodream.graphql.fragment.InputImageFragment(
        id = id!!,
        type = type!!,
        updatedAt = updatedAt!!,
        name = name!!,
        mediastoreId = mediastoreId!!,
        url = url!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.selrenix.wombodream.graphql.fragment.InputImageFragment
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("type")
      ContentType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("updatedAt")
      // This must use the same registered adapter as fromJson so the written updatedAt text can be
      // read back.
      customScalarAdapters.responseAdapterFor<DateTime>(com.selrenix.wombodream.graphql.type.DateTime.type).toJson(writer, customScalarAdapters, value.updatedAt)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("mediastoreId")
      StringAdapter.toJson(writer, customScalarAdapters, value.mediastoreId)
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }
}
