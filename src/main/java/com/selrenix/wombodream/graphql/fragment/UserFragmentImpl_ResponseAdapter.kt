package com.selrenix.wombodream.graphql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object UserFragmentImpl_ResponseAdapter {
  object UserFragment : Adapter<com.selrenix.wombodream.graphql.fragment.UserFragment> {
    /**
     * Positions here are the indices selectName returns; branches 0 and 1 in fromJson depend on
     * this order.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "username"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.selrenix.wombodream.graphql.fragment.UserFragment {
      var id: String? = null
      var username: String? = null
      // The two keys may come in either order; the loop ends when selectName returns no listed
      // index.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> username = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required, so an absent or null id or username throws at its !!.
      return com.selrenix.wombodream.graphql.fragment.UserFragment(
        id = id!!,
        username = username!!
      )
    }

    /**
     * Writes only the fields; the enclosing object must be opened and closed by the caller.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.selrenix.wombodream.graphql.fragment.UserFragment) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("username")
      StringAdapter.toJson(writer, customScalarAdapters, value.username)
    }
  }
}
