/*
 * Converts the StyleInfoQuery response between JSON and its Kotlin model, with one adapter object
 * for each level of JSON nesting. Data reads the top-level styleInfo key and hands the nested
 * object to StyleInfo. It does this through obj(), which opens and closes that JSON object, and
 * nullable(), which turns a JSON null into a null styleInfo. StyleInfo reads six scalar fields by
 * index into local variables and builds the model once the loop ends. toJson walks the same path
 * in reverse, writing keys in list order.
 */
package com.selrenix.wombodream.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.selrenix.wombodream.graphql.StyleInfoQuery

object StyleInfoQuery_ResponseAdapter {
  object Data : Adapter<StyleInfoQuery.Data> {
    /**
     * Order matters here: selectName returns a key's position in this list, and the when branches
     * in fromJson are keyed by those positions.
     */
    val RESPONSE_NAMES: List<String> = listOf("styleInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StyleInfoQuery.Data {
      var styleInfo: StyleInfoQuery.StyleInfo? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // If the styleInfo key is absent, the variable stays null and Data is still built with
          // styleInfo = null rather than failing.
          0 -> styleInfo = StyleInfo.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return StyleInfoQuery.Data(
        styleInfo = styleInfo
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StyleInfoQuery.Data,
    ) {
      writer.name("styleInfo")
      // Only the key and its value are written, with no beginObject. The caller must already have
      // the enclosing object open.
      StyleInfo.obj().nullable().toJson(writer, customScalarAdapters, value.styleInfo)
    }
  }

  object StyleInfo : Adapter<StyleInfoQuery.StyleInfo> {
    /**
     * The index of each name picks the branch in fromJson, so inserting a name means renumbering
     * every branch after it.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "name", "photoUrl", "isPremium", "isNew", "modelType")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StyleInfoQuery.StyleInfo {
      var id: String? = null
      var name: String? = null
      var photoUrl: String? = null
      var isPremium: Boolean? = null
      var isNew: Boolean? = null
      var modelType: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Keys may arrive in any order because each one is routed by its index. For example,
          // "isNew" is index 4 and fills isNew.
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> photoUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> isPremium = BooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> isNew = BooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> modelType = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Every model field is non-null, so a key that was absent or never matched makes its `!!`
      // throw NullPointerException, and the whole response fails to parse.
      return StyleInfoQuery.StyleInfo(
        id = id!!,
        name = name!!,
        photoUrl = photoUrl!!,
        isPremium = isPremium!!,
        isNew = isNew!!,
        modelType = modelType!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StyleInfoQuery.StyleInfo,
    ) {
      // Fields are written in RESPONSE_NAMES order, so a StyleInfo written here and read back by
      // fromJson comes out equal.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("photoUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.photoUrl)
      writer.name("isPremium")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isPremium)
      writer.name("isNew")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isNew)
      writer.name("modelType")
      StringAdapter.toJson(writer, customScalarAdapters, value.modelType)
    }
  }
}
