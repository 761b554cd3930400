/*
 * Describes the fields selected by the style fragment. These include a nullable randomSamplePrompt
 * object that reuses the prompt fragment's selections, plus required identity, display, timestamp
 * and flag fields.
 */
package com.selrenix.wombodream.graphql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.selrenix.wombodream.graphql.type.DateTime
import com.selrenix.wombodream.graphql.type.GraphQLBoolean
import com.selrenix.wombodream.graphql.type.GraphQLID
import com.selrenix.wombodream.graphql.type.GraphQLString
import com.selrenix.wombodream.graphql.type.Prompt

object styleFragmentSelections {
  /**
   * randomSamplePrompt reads __typename and applies the prompt fragment only for objects of type
   * Prompt.
   */
  private val randomSamplePrompt: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "__typename", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledFragment.Builder(typeCondition = "Prompt", possibleTypes = listOf("Prompt"))
      .selections(dreamPromptFragmentSelections.root).build()
  )

  /**
   * randomSamplePrompt is the only field without CompiledNotNullType, so only it may be null;
   * updatedAt uses the custom DateTime scalar.
   */
  val root: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "id", type = CompiledNotNullType(GraphQLID.type)).build(),
    CompiledField.Builder(name = "name", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledField.Builder(name = "photoUrl", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledField.Builder(name = "randomSamplePrompt", type = Prompt.type).selections(randomSamplePrompt).build(),
    CompiledField.Builder(name = "updatedAt", type = CompiledNotNullType(DateTime.type)).build(),
    CompiledField.Builder(name = "isPremium", type = CompiledNotNullType(GraphQLBoolean.type)).build(),
    CompiledField.Builder(name = "modelType", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledField.Builder(name = "isNew", type = CompiledNotNullType(GraphQLBoolean.type)).build(),
    CompiledField.Builder(name = "supportsCreation", type = CompiledNotNullType(GraphQLBoolean.type)).build()
  )
}
