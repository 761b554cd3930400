/*
 * Reads and writes the width and height fields of AspectRatioFragment. Both are required integers,
 * and the field order in RESPONSE_NAMES drives the index-based dispatch in fromJson.
 */
package com.selrenix.wombodream.graphql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AspectRatioFragmentImpl_ResponseAdapter {
  object AspectRatioFragment : Adapter<com.selrenix.wombodream.graphql.fragment.AspectRatioFragment> {
    /**
     * Position 0 is width and position 1 is height; the branches in fromJson match these indices.
     */
    val RESPONSE_NAMES: List<String> = listOf("width", "height")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.selrenix.wombodream.graphql.fragment.AspectRatioFragment {
      var width: Int? = null
      var height: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> width = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> height = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both values must have been seen. For example, {"width": 3} alone makes `height!!` throw
      // NullPointerException.
      return com.selrenix.wombodream.graphql.fragment.AspectRatioFragment(
        width = width!!,
        height = height!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.selrenix.wombodream.graphql.fragment.AspectRatioFragment
    ) {
      // Only keys and values are written, so an enclosing adapter such as an obj() wrapper must
      // open and close the object.
      writer.name("width")
      IntAdapter.toJson(writer, customScalarAdapters, value.width)
      writer.name("height")
      IntAdapter.toJson(writer, customScalarAdapters, value.height)
    }
  }
}
