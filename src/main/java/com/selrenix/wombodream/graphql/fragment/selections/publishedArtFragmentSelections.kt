/*
 * Describes every field that the published-art fragment selects, as the Apollo runtime walks them.
 * Four nested objects (user, enteredPrompt, style and aspectRatio) each have a private
 * sub-selection. Each sub-selection reads __typename and then applies a fragment limited to one
 * concrete type, reusing the root list of that fragment's selections object. The root list pulls
 * these together with scalar fields, aliases and fixed arguments. dreamsCreatedByUser's node
 * selection embeds this whole structure.
 */
package com.selrenix.wombodream.graphql.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.selrenix.wombodream.graphql.type.AspectRatio
import com.selrenix.wombodream.graphql.type.DateTime
import com.selrenix.wombodream.graphql.type.FeedArtist
import com.selrenix.wombodream.graphql.type.GenerationType
import com.selrenix.wombodream.graphql.type.GraphQLBoolean
import com.selrenix.wombodream.graphql.type.GraphQLID
import com.selrenix.wombodream.graphql.type.GraphQLInt
import com.selrenix.wombodream.graphql.type.GraphQLString
import com.selrenix.wombodream.graphql.type.Prompt
import com.selrenix.wombodream.graphql.type.Style

/**
 * name and prompt are read under the aliases publishedArtName and enteredPrompt.
 */
object publishedArtFragmentSelections {
  /**
   * The user object's fields come from userFragmentSelections, applied only when __typename is
   * FeedArtist.
   */
  private val user: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "__typename", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledFragment.Builder(typeCondition = "FeedArtist", possibleTypes = listOf("FeedArtist"))
      .selections(userFragmentSelections.root).build()
  )

  /**
   * This is the prompt's sub-selection, reached through the enteredPrompt alias. It reuses
   * dreamPromptFragmentSelections under the Prompt type condition.
   */
  private val enteredPrompt: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "__typename", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledFragment.Builder(typeCondition = "Prompt", possibleTypes = listOf("Prompt"))
      .selections(dreamPromptFragmentSelections.root).build()
  )

  /**
   * The style's sub-selection reuses styleFragmentSelections, which itself nests the prompt
   * fragment through randomSamplePrompt.
   */
  private val style: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "__typename", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledFragment.Builder(typeCondition = "Style", possibleTypes = listOf("Style"))
      .selections(styleFragmentSelections.root).build()
  )

  /**
   * The aspect ratio's sub-selection reuses the width and height from
   * aspectRatioFragmentSelections.
   */
  private val aspectRatio: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "__typename", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledFragment.Builder(typeCondition = "AspectRatio", possibleTypes = listOf("AspectRatio"))
      .selections(aspectRatioFragmentSelections.root).build()
  )

  /**
   * Nullability follows the wrappers. name, prompt, bannerUrl, logoUrl, style and editPrompt may
   * be null, while all other fields, including user and aspectRatio, are non-null.
   */
  val root: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "id", type = CompiledNotNullType(GraphQLID.type)).build(),
    CompiledField.Builder(name = "updatedAt", type = CompiledNotNullType(DateTime.type)).build(),
    CompiledField.Builder(name = "user", type = CompiledNotNullType(FeedArtist.type)).selections(user).build(),
    CompiledField.Builder(name = "taskId", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledField.Builder(name = "imageUrl", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledField.Builder(name = "isPublic", type = CompiledNotNullType(GraphQLBoolean.type)).build(),
    CompiledField.Builder(name = "name", type = GraphQLString.type).alias("publishedArtName").build(),
    CompiledField.Builder(name = "prompt", type = Prompt.type).alias("enteredPrompt").selections(enteredPrompt).build(),
    CompiledField.Builder(name = "tradingcardUrl", type = CompiledNotNullType(GraphQLString.type)).build(),
    CompiledField.Builder(name = "bannerUrl", type = GraphQLString.type)
      .arguments(listOf(CompiledArgument(name = "displayType", value = "png"))).build(),
    CompiledField.Builder(name = "logoUrl", type = GraphQLString.type)
      .arguments(listOf(CompiledArgument(name = "displayType", value = "png"))).build(),
    CompiledField.Builder(name = "style", type = Style.type).selections(style).build(),
    CompiledField.Builder(name = "isFlagged", type = CompiledNotNullType(GraphQLBoolean.type)).build(),
    CompiledField.Builder(name = "likesCount", type = CompiledNotNullType(GraphQLInt.type)).build(),
    CompiledField.Builder(name = "userLikesArt", type = CompiledNotNullType(GraphQLBoolean.type)).build(),
    CompiledField.Builder(name = "promptVisible", type = CompiledNotNullType(GraphQLBoolean.type)).build(),
    CompiledField.Builder(name = "editPrompt", type = GraphQLString.type).build(),
    CompiledField.Builder(name = "artGenerationType", type = CompiledNotNullType(GenerationType.type)).build(),
    CompiledField.Builder(name = "aspectRatio", type = CompiledNotNullType(AspectRatio.type)).selections(aspectRatio).build()
  )
}
