/*
 * Defines a GraphQL mutation that likes one published artwork, identified by artId, and returns
 * the updated artwork. serializeVariables hands the instance to the variables adapter, which fills
 * $artId. The document then passes $artId to likeDream as dreamId. The response adapter parses the
 * reply into Data.likeDream, which holds the __typename and a PublishedArtFragment.
 * OPERATION_DOCUMENT sends every fragment that publishedArtFragment reaches, so the server can
 * resolve each spread.
 */
package com.selrenix.wombodream.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.selrenix.wombodream.graphql.adapter.UserLikesDreamMutation_ResponseAdapter
import com.selrenix.wombodream.graphql.adapter.UserLikesDreamMutation_VariablesAdapter
import com.selrenix.wombodream.graphql.fragment.PublishedArtFragment
import com.selrenix.wombodream.graphql.selections.UserLikesDreamMutationSelections

/**
 * As a data class, two mutations with the same artId compare equal.
 */
data class UserLikesDreamMutation(
  val artId: String,
) : Mutation<UserLikesDreamMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The variables adapter writes artId under the name artId, matching the $artId declared in the
   * document.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit =
      UserLikesDreamMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = UserLikesDreamMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.selrenix.wombodream.graphql.type.WOMBOSessionMutation.type
  ).selections(UserLikesDreamMutationSelections.__root).build()

  data class Data(
    val likeDream: LikeDream,
  ) : Mutation.Data

  data class LikeDream(
    val __typename: String,
    val publishedArtFragment: PublishedArtFragment,
  )

  companion object {
    /**
     * id() returns this value, and Apollo can send it to identify the operation instead of the
     * full document text.
     */
    const val OPERATION_ID: String = "36fbdd2f5566b8c6e95227a8e4e686426e7ff4f00838ebe590f9f8e2950e0f8c"

    const val OPERATION_NAME: String = "UserLikesDream"

    /**
     * The string declares userFragment, inputImageFragment, dreamPromptFragment, styleFragment,
     * aspectRatioFragment and publishedArtFragment after the mutation, and \$ keeps $artId literal
     * rather than a Kotlin template. Aliases rename name and prompt to publishedArtName and
     * enteredPrompt, and bannerUrl and logoUrl are requested with displayType png.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation UserLikesDream(\$artId: ID!) { likeDream(dreamId: \$artId) { __typename ...publishedArtFragment } }  fragment userFragment on FeedArtist { id username isPremium isPublic profileBio link isFlagged photoUrl }  fragment inputImageFragment on InputImage { id type updatedAt name mediastoreId url }  fragment dreamPromptFragment on Prompt { prompt inputImage { __typename ...inputImageFragment } }  fragment styleFragment on Style { id name photoUrl randomSamplePrompt { __typename ...dreamPromptFragment } updatedAt isPremium modelType isNew supportsCreation }  fragment aspectRatioFragment on AspectRatio { width height }  fragment publishedArtFragment on PublishedArt { id updatedAt user { __typename ...userFragment } taskId imageUrl isPublic publishedArtName: name enteredPrompt: prompt { __typename ...dreamPromptFragment } tradingcardUrl bannerUrl(displayType: png) logoUrl(displayType: png) style { __typename ...styleFragment } isFlagged likesCount userLikesArt promptVisible editPrompt artGenerationType aspectRatio { __typename ...aspectRatioFragment } }"
  }
}
