/*
 * Describes the styleInfo query as compiled selections, reading a style's id, name, photoUrl,
 * isPremium, isNew and modelType for the styleId variable.
 */
package com.selrenix.wombodream.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.selrenix.wombodream.graphql.type.GraphQLBoolean
import com.selrenix.wombodream.graphql.type.GraphQLID
import com.selrenix.wombodream.graphql.type.GraphQLString
import com.selrenix.wombodream.graphql.type.Style

object StyleInfoQuerySelections {
  private val styleInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "id", type = CompiledNotNullType(GraphQLID.type)).build(),
    CompiledField.Builder(name = "name", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledField.Builder(name = "photoUrl", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledField.Builder(name = "isPremium", type = CompiledNotNullType(GraphQLBoolean.type)).build(),
    CompiledField.Builder(name = "isNew", type = CompiledNotNullType(GraphQLBoolean.type)).build(),
    CompiledField.Builder(name = "modelType", type = CompiledNotNullType(GraphQLString.type)).build()
  )

  /**
   * The root field is a nullable Style, so the result may be null, while each of its six fields is
   * declared non-null and must be present whenever a style is returned.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "styleInfo", type = Style.type)
      .arguments(listOf(CompiledArgument(name = "styleId", value = CompiledVariable("styleId"))))
      .selections(styleInfo).build()
  )
}
