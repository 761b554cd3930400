/*
 * Describes the homepageInfo query as compiled selections: a non-null HomePage whose non-null list
 * of sections gives each section's __typename, enumId and title. Sections are typed by the
 * SectionsInterface interface, so the concrete type named in __typename decides whether extra
 * fields are read.
 */
package com.selrenix.wombodream.graphql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledListType
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.selrenix.wombodream.graphql.type.GraphQLID
import com.selrenix.wombodream.graphql.type.GraphQLString
import com.selrenix.wombodream.graphql.type.HomePage
import com.selrenix.wombodream.graphql.type.HomePageSection
import com.selrenix.wombodream.graphql.type.SectionsInterface

object HomePageInfoQuerySelections {
  private val onFocusStyleSection: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "styleId", type = CompiledNotNullType(GraphQLID.type)).build()
  )

  /**
   * Only a section whose __typename is FocusStyleSection also has styleId read; a section of any
   * other type yields just the three shared fields.
   */
  private val sections: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "__typename", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledField.Builder(name = "enumId", type = CompiledNotNullType(HomePageSection.type)).build(),
    CompiledField.Builder(name = "title", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledFragment.Builder(typeCondition = "FocusStyleSection", possibleTypes = listOf("FocusStyleSection"))
      .selections(onFocusStyleSection).build()
  )

  private val homepageInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "sections",
      type = CompiledNotNullType(CompiledListType(CompiledNotNullType(SectionsInterface.type)))
    ).selections(sections).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "homepageInfo", type = CompiledNotNullType(HomePage.type)).selections(homepageInfo).build()
  )
}
