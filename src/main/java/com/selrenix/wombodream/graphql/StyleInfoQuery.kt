/*
 * Describes one GraphQL query that fetches a single style by its styleId, for the Apollo runtime
 * to send and decode. The runtime takes the operation id, document and name from the companion
 * constants. It writes the styleId variable through the variables adapter and decodes the reply
 * into Data through the response adapter. It also uses the compiled selections from rootField to
 * map the fields onto its cache.
 */
package com.selrenix.wombodream.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.selrenix.wombodream.graphql.adapter.StyleInfoQuery_ResponseAdapter
import com.selrenix.wombodream.graphql.adapter.StyleInfoQuery_VariablesAdapter
import com.selrenix.wombodream.graphql.selections.StyleInfoQuerySelections
import com.selrenix.wombodream.graphql.type.WOMBOSessionQuery

data class StyleInfoQuery(
  val styleId: String
) : Query<StyleInfoQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * obj() wraps the field-by-field adapter so that it opens and closes the enclosing JSON object
   * around those fields.
   */
  override fun adapter(): Adapter<Data> = StyleInfoQuery_ResponseAdapter.Data.obj()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    StyleInfoQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun rootField(): CompiledField = CompiledField.Builder(
        name =  "data", 
        type = WOMBOSessionQuery.type
      ).selections(StyleInfoQuerySelections.__root).build()

  /**
   * styleInfo is nullable, so a response without a style still decodes, and callers must check it
   * before use.
   */
  data class Data(
    val styleInfo: StyleInfo?
  ) : Query.Data

  data class StyleInfo(
    val id: String,
    val name: String,
    val photoUrl: String,
    val isPremium: Boolean,
    val isNew: Boolean,
    val modelType: String
  )
  companion object {
    const val OPERATION_ID: String =
        "22440aa57a784e90868bedcaeeaa9e94fed4be314653daa6a2eaf1df15e60cbf"
    /**
     * The dollar signs are escaped so Kotlin does not interpolate them, and the variable is
     * declared ID!, so styleId can never be sent as null.
     */
    val OPERATION_DOCUMENT: String
      get() = "query StyleInfoQuery(\$styleId: ID!) { styleInfo(styleId: \$styleId) { id name photoUrl isPremium isNew modelType } }"
    const val OPERATION_NAME: String = "StyleInfoQuery"
  }
}
