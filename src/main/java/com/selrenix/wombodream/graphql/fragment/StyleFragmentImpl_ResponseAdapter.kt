/*
 * Converts StyleFragment values to and from GraphQL response JSON with Apollo's streaming
 * JsonReader and JsonWriter. The outer adapter matches each field name against RESPONSE_NAMES and
 * hands the value to the string, boolean, custom DateTime or nested RandomSamplePrompt adapter. It
 * builds the data class once the loop ends. RandomSamplePrompt reads its __typename, rewinds the
 * reader and passes the same object to DreamPromptFragment's adapter, so that nested object has to
 * be buffered. Both toJson methods write only names and values; neither opens nor closes the JSON
 * object itself.
 */
package com.selrenix.wombodream.graphql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import org.joda.time.DateTime

object StyleFragmentImpl_ResponseAdapter {
  object StyleFragment : Adapter<com.selrenix.wombodream.graphql.fragment.StyleFragment> {
    /**
     * The position of each name in this list is the code selectName returns, so the when branches
     * 0 to 8 must keep this same order.
     */
    val RESPONSE_NAMES: List<String> = listOf(
            "id",
            "name",
            "photoUrl",
            "randomSamplePrompt",
            "updatedAt",
            "isPremium",
            "modelType",
            "isNew",
            "supportsCreation"
        )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.selrenix.wombodream.graphql.fragment.StyleFragment {
      var _id: String? = null
      var _name: String? = null
      var _photoUrl: String? = null
      var _randomSamplePrompt: com.selrenix.wombodream.graphql.fragment.StyleFragment.RandomSamplePrompt?
          = null
      var _updatedAt: DateTime? = null
      var _isPremium: Boolean? = null
      var _modelType: String? = null
      var _isNew: Boolean? = null
      var _supportsCreation: Boolean? = null
      // Fields may arrive in any order; any selectName result other than 0 to 8 ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _photoUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the nested object so its adapter can rewind it, and nullable() turns
          // a JSON null into a null field instead of failing.
          3 -> _randomSamplePrompt = RandomSamplePrompt.obj(
              true).nullable().fromJson(reader, customScalarAdapters)
          // updatedAt is a custom scalar, so its adapter is looked up in customScalarAdapters
          // rather than taken from a built-in one.
          4 -> _updatedAt = customScalarAdapters.responseAdapterFor<DateTime>(
              com.selrenix.wombodream.graphql.type.DateTime.type).fromJson(reader, customScalarAdapters)
          5 -> _isPremium = BooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> _modelType = StringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _isNew = BooleanAdapter.fromJson(reader, customScalarAdapters)
          8 -> _supportsCreation = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Every field except randomSamplePrompt is required: if one was absent or null in the JSON,
      // its !! throws NullPointerException here instead of producing a partial object.
      return com.selrenix.wombodream.graphql.fragment.StyleFragment(
        id = _id!!,
        name = _name!!,
        photoUrl = _photoUrl!!,
        randomSamplePrompt = _randomSamplePrompt,
        updatedAt = _updatedAt!!,
        isPremium = _isPremium!!,
        modelType = _modelType!!,
        isNew = _isNew!!,
        supportsCreation = _supportsCreation!!
      )
    }

    /**
     * Writes fields in the same order as RESPONSE_NAMES; a null randomSamplePrompt is written as
     * JSON null through nullable().
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.selrenix.wombodream.graphql.fragment.StyleFragment
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("photoUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.photoUrl)
      writer.name("randomSamplePrompt")
      RandomSamplePrompt.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.randomSamplePrompt)
      writer.name("updatedAt")
      customScalarAdapters.responseAdapterFor<DateTime>(com.selrenix.wombodream.graphql.type.DateTime.type).toJson(writer,
          customScalarAdapters, value.updatedAt)
      writer.name("isPremium")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isPremium)
      writer.name("modelType")
      StringAdapter.toJson(writer, customScalarAdapters, value.modelType)
      writer.name("isNew")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isNew)
      writer.name("supportsCreation")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.supportsCreation)
    }
  }

  object RandomSamplePrompt : Adapter<com.selrenix.wombodream.graphql.fragment.StyleFragment.RandomSamplePrompt> {
    val RESPONSE_NAMES: List<String> = listOf(
            "__typename"
        )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.selrenix.wombodream.graphql.fragment.StyleFragment.RandomSamplePrompt {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the fragment's own fields
      reader.rewind()
      // This relies on the reader being rewindable, which the obj(true) wrapper used for
      // randomSamplePrompt provides.
      val dreamPromptFragment =
          DreamPromptFragmentImpl_ResponseAdapter.DreamPromptFragment.fromJson(reader, customScalarAdapters)
      // __typename is required, so a missing one throws here, after the fragment has already been
      // parsed.
      return com.selrenix.wombodream.graphql.fragment.StyleFragment.RandomSamplePrompt(
        __typename = __typename!!,
        dreamPromptFragment = dreamPromptFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.selrenix.wombodream.graphql.fragment.StyleFragment.RandomSamplePrompt
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields go into the same JSON object as __typename, matching the flat shape
      // fromJson reads.
      DreamPromptFragmentImpl_ResponseAdapter.DreamPromptFragment.toJson(writer, customScalarAdapters,
          value.dreamPromptFragment)
    }
  }
}
