/*
 * Converts JSON to and from DreamPromptFragment. The outer adapter reads prompt and inputImage. A
 * non-null inputImage goes to the InputImage adapter, which reads __typename, rewinds to the start
 * of that object and passes it to InputImageFragmentImpl_ResponseAdapter for the image fields. On
 * write, the fragment's fields land flat beside __typename, not in a nested object. Neither toJson
 * opens or closes an object itself.
 */
package com.selrenix.wombodream.graphql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "UNCHECKED_CAST")
object DreamPromptFragmentImpl_ResponseAdapter {
  object DreamPromptFragment : Adapter<com.selrenix.wombodream.graphql.fragment.DreamPromptFragment> {
    val RESPONSE_NAMES: List<String> = listOf("prompt", "inputImage")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): com.selrenix.wombodream.graphql.fragment.DreamPromptFragment {
      var prompt: String? = null
      var inputImage: com.selrenix.wombodream.graphql.fragment.DreamPromptFragment.InputImage? = null

      // Names may come in any order, and a repeated name overwrites the earlier value. The loop
      // ends when selectName returns an index outside 0..1.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> prompt = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) reads the nested object buffered, which lets InputImage.fromJson rewind.
          // nullable() maps a JSON null to a null inputImage.
          1 -> inputImage = InputImage.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing prompt makes prompt!! throw NullPointerException, while a missing inputImage
      // stays null.
      return com.selrenix.wombodream.graphql.fragment.DreamPromptFragment(
        prompt = prompt!!,
        inputImage = inputImage
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.selrenix.wombodream.graphql.fragment.DreamPromptFragment
    ) {
      writer.name("prompt")
      StringAdapter.toJson(writer, customScalarAdapters, value.prompt)
      writer.name("inputImage")
      InputImage.obj(true).nullable().toJson(writer, customScalarAdapters, value.inputImage)
    }
  }

  object InputImage : Adapter<com.selrenix.wombodream.graphql.fragment.DreamPromptFragment.InputImage> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): com.selrenix.wombodream.graphql.fragment.DreamPromptFragment.InputImage {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment fields are read from the start of the same object
      reader.rewind()
      // For an object holding __typename plus the six image fields, the first loop kept only
      // __typename and this pass reads the six.
      val inputImageFragment = InputImageFragmentImpl_ResponseAdapter.InputImageFragment.fromJson(reader, customScalarAdapters)
      return com.selrenix.wombodream.graphql.fragment.DreamPromptFragment.InputImage(
        __typename = __typename!!,
        inputImageFragment = inputImageFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.selrenix.wombodream.graphql.fragment.DreamPromptFragment.InputImage
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No name is written here because the fragment adapter adds its own six names to the object
      // after __typename.
      InputImageFragmentImpl_ResponseAdapter.InputImageFragment.toJson(writer, customScalarAdapters, value.inputImageFragment)
    }
  }
}
