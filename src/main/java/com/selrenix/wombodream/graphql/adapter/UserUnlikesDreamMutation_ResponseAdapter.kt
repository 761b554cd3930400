/*
 * Parses the UserUnlikesDreamMutation response. Data reads the unlikeDream object, and UnlikeDream
 * splits it into __typename and a PublishedArtFragment read from the same JSON fields. UnlikeDream
 * reads __typename, rewinds, and lets the fragment adapter reread the whole object. That rewind is
 * possible only because Data opens the object with obj(true), which buffers it first. toJson
 * writes __typename followed by the fragment's fields into one JSON object.
 */
package com.selrenix.wombodream.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.selrenix.wombodream.graphql.UserUnlikesDreamMutation
import com.selrenix.wombodream.graphql.fragment.PublishedArtFragmentImpl_ResponseAdapter

object UserUnlikesDreamMutation_ResponseAdapter {
  object Data : Adapter<UserUnlikesDreamMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("unlikeDream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UserUnlikesDreamMutation.Data {
      var unlikeDream: UserUnlikesDreamMutation.UnlikeDream? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Buffered, because UnlikeDream rewinds to read the fragment from the same object.
          0 -> unlikeDream = UnlikeDream.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // unlikeDream is required; if the key never appeared, `!!` throws and the response fails to
      // parse.
      return UserUnlikesDreamMutation.Data(
        unlikeDream = unlikeDream!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UserUnlikesDreamMutation.Data
    ) {
      writer.name("unlikeDream")
      // obj(true) is used here as in fromJson, so the UnlikeDream field and the fragment's fields
      // share a single JSON object.
      UnlikeDream.obj(true).toJson(writer, customScalarAdapters, value.unlikeDream)
    }
  }

  object UnlikeDream : Adapter<UserUnlikesDreamMutation.UnlikeDream> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UserUnlikesDreamMutation.UnlikeDream {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The reader goes back to the first key of the buffered object, so the fragment adapter
      // reads all of its fields, not just those after __typename.
      reader.rewind()
      val publishedArtFragment = PublishedArtFragmentImpl_ResponseAdapter.PublishedArtFragment.fromJson(reader, customScalarAdapters)
      // __typename must have been seen, or `!!` throws; it is kept next to the fragment rather
      // than inside it.
      return UserUnlikesDreamMutation.UnlikeDream(
        __typename = __typename!!,
        publishedArtFragment = publishedArtFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UserUnlikesDreamMutation.UnlikeDream
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Without an obj() wrapper, the fragment's fields are written straight into the object that
      // already holds __typename.
      PublishedArtFragmentImpl_ResponseAdapter.PublishedArtFragment.toJson(writer, customScalarAdapters, value.publishedArtFragment)
    }
  }
}
