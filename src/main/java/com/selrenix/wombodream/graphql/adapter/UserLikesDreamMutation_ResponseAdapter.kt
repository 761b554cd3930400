/*
 * Parses the UserLikesDreamMutation response. Data reads the likeDream object, and LikeDream
 * splits it into its __typename plus a PublishedArtFragment read from the same JSON fields.
 * LikeDream first reads __typename, then rewinds the reader and lets the fragment adapter read the
 * object again from its start. This works because Data opens the object with obj(true), which
 * buffers it. toJson writes __typename and then the fragment's fields into that one object.
 */
package com.selrenix.wombodream.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.selrenix.wombodream.graphql.UserLikesDreamMutation
import com.selrenix.wombodream.graphql.fragment.PublishedArtFragmentImpl_ResponseAdapter

object UserLikesDreamMutation_ResponseAdapter {
  object Data : Adapter<UserLikesDreamMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("likeDream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UserLikesDreamMutation.Data {
      var likeDream: UserLikesDreamMutation.LikeDream? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Buffered, because LikeDream rewinds to read the fragment from the same object.
          0 -> likeDream = LikeDream.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // likeDream is required, so a response without it throws at `!!`.
      return UserLikesDreamMutation.Data(
        likeDream = likeDream!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UserLikesDreamMutation.Data
    ) {
      writer.name("likeDream")
      // Writing also uses obj(true), mirroring the read, so LikeDream's own field and the
      // fragment's fields are written inside a single JSON object.
      LikeDream.obj(true).toJson(writer, customScalarAdapters, value.likeDream)
    }
  }

  object LikeDream : Adapter<UserLikesDreamMutation.LikeDream> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UserLikesDreamMutation.LikeDream {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinding returns to the first key of the buffered object, so the fragment adapter sees
      // every field, including the ones this loop passed over.
      reader.rewind()
      val publishedArtFragment = PublishedArtFragmentImpl_ResponseAdapter.PublishedArtFragment.fromJson(reader, customScalarAdapters)
      // __typename is required (`!!`) and is stored beside the fragment rather than inside it.
      return UserLikesDreamMutation.LikeDream(
        __typename = __typename!!,
        publishedArtFragment = publishedArtFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UserLikesDreamMutation.LikeDream
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // This call is made without obj(), so the fragment's fields go into the same object as
      // __typename instead of being nested under a key.
      PublishedArtFragmentImpl_ResponseAdapter.PublishedArtFragment.toJson(writer, customScalarAdapters, value.publishedArtFragment)
    }
  }
}
