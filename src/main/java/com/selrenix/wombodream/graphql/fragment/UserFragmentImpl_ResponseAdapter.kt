/*
 * Converts the user fragment between JSON and its Kotlin data class through Apollo's Adapter
 * interface. fromJson collects each field into a nullable local by its index in RESPONSE_NAMES and
 * then builds the object. toJson writes the same eight keys back with the matching scalar
 * adapters. Neither method begins or ends the enclosing JSON object, so the caller must have it
 * open before either call.
 */
package com.selrenix.wombodream.graphql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object UserFragmentImpl_ResponseAdapter {
  /**
   * Holds no state beyond the constant name list, so this single instance can serve every read and
   * write.
   */
  object UserFragment : Adapter<com.selrenix.wombodream.graphql.fragment.UserFragment> {
    /**
     * Positions here are the indices selectName returns; the branches in fromJson depend on
     * this order.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "username",
      "isPremium",
      "isPublic",
      "profileBio",
      "link",
      "isFlagged",
      "photoUrl"
    )

    /**
     * Each branch only assigns, so if a key appears twice the later value replaces the earlier
     * one.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.selrenix.wombodream.graphql.fragment.UserFragment {
      // Every local starts null so that the checks after the loop can detect a required key that
      // never arrived.
      var id: String? = null
      var username: String? = null
      var isPremium: Boolean? = null
      var isPublic: Boolean? = null
      var profileBio: String? = null
      var link: String? = null
      var isFlagged: Boolean? = null
      var photoUrl: String? = null
      // The keys may come in either order; the loop ends when selectName returns no listed
      // index.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> username = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> isPremium = BooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> isPublic = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // Only profileBio and link go through the nullable adapter, so an explicit JSON null is
          // accepted for these two.
          4 -> profileBio = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> link = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> isFlagged = BooleanAdapter.fromJson(reader, customScalarAdapters)
          7 -> photoUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All but profileBio and link are required, so an absent or null one throws at its !!.
      return com.selrenix.wombodream.graphql.fragment.UserFragment(
        id = id!!,
        username = username!!,
        isPremium = isPremium!!,
        isPublic = isPublic!!,
        profileBio = profileBio,
        link = link,
        isFlagged = isFlagged!!,
        photoUrl = photoUrl!!
      )
    }

    /**
     * Always emits all eight names in RESPONSE_NAMES order; profileBio and link are written as
     * JSON null when they hold null, never left out.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.selrenix.wombodream.graphql.fragment.UserFragment) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("username")
      StringAdapter.toJson(writer, customScalarAdapters, value.username)
      writer.name("isPremium")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isPremium)
      writer.name("isPublic")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isPublic)
      writer.name("profileBio")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileBio)
      writer.name("link")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.link)
      writer.name("isFlagged")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isFlagged)
      writer.name("photoUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.photoUrl)
    }
  }
}
