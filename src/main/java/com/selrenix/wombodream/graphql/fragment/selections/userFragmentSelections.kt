/*
 * Lists the fields selected by the user fragment. These are an ID, a username, a photo URL and
 * boolean flags, all required, plus two optional strings: profileBio and link.
 */
package com.selrenix.wombodream.graphql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.selrenix.wombodream.graphql.type.GraphQLBoolean
import com.selrenix.wombodream.graphql.type.GraphQLID
import com.selrenix.wombodream.graphql.type.GraphQLString

object userFragmentSelections {
  /**
   * Only profileBio and link lack CompiledNotNullType and may be null.
   */
  val root: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "id", type = CompiledNotNullType(GraphQLID.type)).build(),
    CompiledField.Builder(name = "username", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledField.Builder(name = "isPremium", type = CompiledNotNullType(GraphQLBoolean.type)).build(),
    CompiledField.Builder(name = "isPublic", type = CompiledNotNullType(GraphQLBoolean.type)).build(),
    CompiledField.Builder(name = "profileBio", type = GraphQLString.type).build(),
    CompiledField.Builder(name = "link", type = GraphQLString.type).build(),
    CompiledField.Builder(name = "isFlagged", type = CompiledNotNullType(GraphQLBoolean.type)).build(),
    CompiledField.Builder(name = "photoUrl", type = CompiledNotNullType(GraphQLString.type)).build()
  )
}
