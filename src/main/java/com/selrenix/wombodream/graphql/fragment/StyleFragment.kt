/*
 * Holds the fields of one style as read from a GraphQL response; only randomSamplePrompt may be
 * null.
 */
package com.selrenix.wombodream.graphql.fragment

import com.apollographql.apollo3.api.Fragment
import org.joda.time.DateTime

data class StyleFragment(
    val id: String,
    val name: String,
    val photoUrl: String,
    val randomSamplePrompt: RandomSamplePrompt?,
    val updatedAt: DateTime,
    val isPremium: Boolean,
    val modelType: String,
    val isNew: Boolean,
    val supportsCreation: Boolean
) : Fragment.Data {
    /**
     * Pairs the object's __typename with a DreamPromptFragment parsed from that same JSON object.
     */
    data class RandomSamplePrompt(
        val __typename: String,
        val dreamPromptFragment: DreamPromptFragment
    )
}
