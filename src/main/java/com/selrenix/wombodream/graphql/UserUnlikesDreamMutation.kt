/*
 * Builds the unlikeDream mutation for one dream, identified by artId, and reads back that art.
 * id(), document() and name() return the companion constants. serializeVariables hands artId to
 * UserUnlikesDreamMutation_VariablesAdapter, and adapter() parses the reply into Data through
 * UserUnlikesDreamMutation_ResponseAdapter. Data holds one unlikeDream object, and
 * PublishedArtFragment carries its fields.
 */
package com.selrenix.wombodream.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.selrenix.wombodream.graphql.adapter.UserUnlikesDreamMutation_ResponseAdapter
import com.selrenix.wombodream.graphql.adapter.UserUnlikesDreamMutation_VariablesAdapter
import com.selrenix.wombodream.graphql.fragment.PublishedArtFragment
import com.selrenix.wombodream.graphql.selections.UserUnlikesDreamMutationSelections

/**
 * Counterpart of UserLikesDreamMutation: takes the user's like off the dream and returns the art.
 */
data class UserUnlikesDreamMutation(
  val artId: String,
) : Mutation<UserUnlikesDreamMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit =
      UserUnlikesDreamMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  /**
   * obj() wraps the Data adapter, so entering and leaving the response object happens around its
   * field loop.
   */
  override fun adapter(): Adapter<Data> = UserUnlikesDreamMutation_ResponseAdapter.Data.obj()

  /**
   * Describes the response tree to the library. The root is named "data" and has type
   * WOMBOSessionMutation, and its children come from UserUnlikesDreamMutationSelections.__root.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.selrenix.wombodream.graphql.type.WOMBOSessionMutation.type
  ).selections(UserUnlikesDreamMutationSelections.__root).build()

  data class Data(
    val unlikeDream: UnlikeDream,
  ) : Mutation.Data

  /**
   * __typename and the fragment are both read from the same JSON object, so one server object
   * fills both properties.
   */
  data class UnlikeDream(
    val __typename: String,
    val publishedArtFragment: PublishedArtFragment,
  )

  companion object {
    const val OPERATION_ID: String = "acc882ad84293945983bd6c233773d3050f2c02c3356eeb0133b2f8323bf47fa"

    const val OPERATION_NAME: String = "UserUnlikesDream"

    /**
     * Declared with a getter, so the expression is evaluated on each read. The text holds the
     * mutation plus every fragment that publishedArtFragment pulls in, directly or through nested
     * fragments. The $artId variable is passed to unlikeDream as dreamId. The aliases
     * publishedArtName and enteredPrompt rename name and prompt in the response.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation UserUnlikesDream(\$artId: ID!) { unlikeDream(dreamId: \$artId) { __typename ...publishedArtFragment } }  fragment userFragment on FeedArtist { id username isPremium isPublic profileBio link isFlagged photoUrl }  fragment inputImageFragment on InputImage { id type updatedAt name mediastoreId url }  fragment dreamPromptFragment on Prompt { prompt inputImage { __typename ...inputImageFragment } }  fragment styleFragment on Style { id name photoUrl randomSamplePrompt { __typename ...dreamPromptFragment } updatedAt isPremium modelType isNew supportsCreation }  fragment aspectRatioFragment on AspectRatio { width height }  fragment publishedArtFragment on PublishedArt { id updatedAt user { __typename ...userFragment } taskId imageUrl isPublic publishedArtName: name enteredPrompt: prompt { __typename ...dreamPromptFragment } tradingcardUrl bannerUrl(displayType: png) logoUrl(displayType: png) style { __typename ...styleFragment } isFlagged likesCount userLikesArt promptVisible editPrompt artGenerationType aspectRatio { __typename ...aspectRatioFragment } }"
  }
}
