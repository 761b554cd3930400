/*
 * Describes the fields selected by the prompt fragment. These are a required prompt string and an
 * optional inputImage object whose own fields come from inputImageFragmentSelections.
 */
package com.selrenix.wombodream.graphql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.selrenix.wombodream.graphql.type.GraphQLString
import com.selrenix.wombodream.graphql.type.InputImage

object dreamPromptFragmentSelections {
  /**
   * This selection reads __typename and applies the InputImage fragment only when the object's
   * type is InputImage.
   */
  private val inputImage: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "__typename", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledFragment.Builder(typeCondition = "InputImage", possibleTypes = listOf("InputImage"))
      .selections(inputImageFragmentSelections.root).build()
  )

  /**
   * inputImage has no CompiledNotNullType wrapper, so it may be null, while prompt is always
   * present.
   */
  val root: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "prompt", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledField.Builder(name = "inputImage", type = InputImage.type).selections(inputImage).build()
  )
}
