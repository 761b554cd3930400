/*
 * Lists the fields of the input-image fragment: an ID, a content type, an update time and three
 * strings. The update time uses the custom DateTime scalar, and every field is marked non-null.
 */
package com.selrenix.wombodream.graphql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.selrenix.wombodream.graphql.type.ContentType
import com.selrenix.wombodream.graphql.type.DateTime
import com.selrenix.wombodream.graphql.type.GraphQLID
import com.selrenix.wombodream.graphql.type.GraphQLString

object inputImageFragmentSelections {
  /**
   * Every entry is wrapped in CompiledNotNullType, so none of these fields may come back null.
   */
  val root: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "id", type = CompiledNotNullType(GraphQLID.type)).build(),
    CompiledField.Builder(name = "type", type = CompiledNotNullType(ContentType.type)).build(),
    CompiledField.Builder(name = "updatedAt", type = CompiledNotNullType(DateTime.type)).build(),
    CompiledField.Builder(name = "name", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledField.Builder(name = "mediastoreId", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledField.Builder(name = "url", type = CompiledNotNullType(GraphQLString.type)).build()
  )
}
