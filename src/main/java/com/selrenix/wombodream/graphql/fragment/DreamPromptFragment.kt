/*
 * Holds a prompt string and an optional input image, where each image keeps its GraphQL __typename
 * beside the parsed InputImageFragment fields.
 */
package com.selrenix.wombodream.graphql.fragment

import com.apollographql.apollo3.api.Fragment

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "UNCHECKED_CAST")
data class DreamPromptFragment(
  val prompt: String,
  val inputImage: InputImage?
) : Fragment.Data {
  data class InputImage(
    val __typename: String,
    val inputImageFragment: InputImageFragment
  )
}
