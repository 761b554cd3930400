/*
 * Describes a GraphQL query with no variables that fetches the homepage's list of sections for the
 * Apollo runtime. Because there is nothing to send, serializeVariables writes nothing, and
 * equality goes by class alone. Each section gives its type name, enum id and title, plus a style
 * id when the section is a FocusStyleSection.
 */
package com.selrenix.wombodream.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.selrenix.wombodream.graphql.adapter.HomePageInfoQuery_ResponseAdapter
import com.selrenix.wombodream.graphql.selections.HomePageInfoQuerySelections
import com.selrenix.wombodream.graphql.type.HomePageSection
import com.selrenix.wombodream.graphql.type.WOMBOSessionQuery

class HomePageInfoQuery : Query<HomePageInfoQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Left empty because the operation declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
  }

  override fun adapter(): Adapter<Data> = HomePageInfoQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = WOMBOSessionQuery .type
    ).selections(HomePageInfoQuerySelections.__root).build()
  }

  /**
   * With no state to compare, any two instances are equal, and hashCode uses the class's hash so
   * equal objects hash alike.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  override fun hashCode(): Int = this::class.hashCode()

  data class Data(
    val homepageInfo: HomepageInfo
  ) : Query.Data

  data class HomepageInfo(
    val sections: List<Section>
  )

  data class Section(
    val __typename: String,
    val enumId: HomePageSection,
    val title: String,
    val onFocusStyleSection: OnFocusStyleSection?
  )

  data class OnFocusStyleSection(
    val styleId: String
  )

  companion object {
    const val OPERATION_ID: String =
        "1c1476f6cd13cb2f9502348045970576cc4c6a1c76e58cb96d0b7ba9c6d00571"

    /**
     * The inline fragment makes the server send styleId only for FocusStyleSection entries.
     */
    val OPERATION_DOCUMENT: String = "query HomePageInfoQuery { homepageInfo { sections { __typename enumId title ... on FocusStyleSection { styleId } } } }"

    const val OPERATION_NAME: String = "HomePageInfoQuery"
  }
}
