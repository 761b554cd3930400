/*
 * Holds one published artwork's fields as an immutable Apollo fragment result. The author, prompt,
 * style and aspect ratio are each wrapped in a small class that pairs the GraphQL __typename with
 * a nested fragment.
 */
package com.selrenix.wombodream.graphql.fragment

import com.apollographql.apollo3.api.Fragment
import com.selrenix.wombodream.graphql.type.GenerationType
import org.joda.time.DateTime

/**
 * publishedArtName, enteredPrompt, bannerUrl, logoUrl, style and editPrompt may be null, while
 * user and aspectRatio are required.
 */
data class PublishedArtFragment(
    val id: String,
    val updatedAt: DateTime,
    val user: User,
    val taskId: String,
    val imageUrl: String,
    val isPublic: Boolean,
    val publishedArtName: String?,
    val enteredPrompt: EnteredPrompt?,
    val tradingcardUrl: String,
    val bannerUrl: String?,
    val logoUrl: String?,
    val style: Style?,
    val isFlagged: Boolean,
    val likesCount: Int,
    val userLikesArt: Boolean,
    val promptVisible: Boolean,
    val editPrompt: String?,
    val artGenerationType: GenerationType,
    val aspectRatio: AspectRatio
) : Fragment.Data {
    /**
     * Callers reach nested fields through the wrapper, for example user.userFragment.
     */
    data class User(
        val __typename: String,
        val userFragment: UserFragment
    )

    data class EnteredPrompt(
        val __typename: String,
        val dreamPromptFragment: DreamPromptFragment
    )

    data class Style(
        val __typename: String,
        val styleFragment: StyleFragment
    )

    data class AspectRatio(
        val __typename: String,
        val aspectRatioFragment: AspectRatioFragment
    )
}
