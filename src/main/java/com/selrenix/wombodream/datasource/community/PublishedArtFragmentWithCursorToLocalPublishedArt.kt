/*
 * Converts one GraphQL published-art fragment, paired with paging data, into a
 * LocalPublishedArtWithCursor. Scalar fields are copied straight across, while generation type,
 * style, aspect ratio and user data go through four injected mappers. The art becomes a
 * LocalPublishedArt, and the cursor and end flag pass through unchanged beside it. Style and
 * entered prompt are optional and become null when absent.
 */
package com.selrenix.wombodream.datasource.community

import com.selrenix.wombodream.api.model.LocalPublishedArt
import com.selrenix.wombodream.api.model.PromptDetails
import com.selrenix.wombodream.datasource.user.UserFragmentToArtistDetails
import com.selrenix.wombodream.util.Mapper
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject

class PublishedArtFragmentWithCursorToLocalPublishedArt @Inject constructor(
    private val artGenerationTypeToLocalArtGenerationType: GenerationTypeToLocalArtGenerationType,
    private val styleFragmentToArtworkStyleDetails: StyleFragmentToArtworkStyleDetails,
    private val aspectRatioDetailsFragmentToAspectRatioDetails: AspectRatioDetailsFragmentToAspectRatioDetails,
    private val userFragmentToArtistDetails: UserFragmentToArtistDetails
) : Mapper<PublishedArtFragmentWithCursor, LocalPublishedArtWithCursor> {
    /**
     * Artist id and artist details both come from the same user fragment. The updatedAt value's
     * string form must be ISO date-time text, or LocalDateTime.parse throws DateTimeParseException
     * and the whole map fails. Any offset or zone in that text is dropped in the LocalDateTime.
     */
    override suspend fun map(from: PublishedArtFragmentWithCursor): LocalPublishedArtWithCursor =
        LocalPublishedArtWithCursor(
            LocalPublishedArt(
                artworkId = from.publishedArtFragment.id,
                name = from.publishedArtFragment.publishedArtName,
                artGenerationType = artGenerationTypeToLocalArtGenerationType.map(from.publishedArtFragment.artGenerationType),
                updatedAt = LocalDateTime.parse(
                    from.publishedArtFragment.updatedAt.toString(),
                    DateTimeFormatter.ISO_DATE_TIME
                ),
                imageUrl = from.publishedArtFragment.imageUrl,
                tradingCardUrl = from.publishedArtFragment.tradingcardUrl,
                artistId = from.publishedArtFragment.user.userFragment.id,
                artworkStyle = from.publishedArtFragment.style?.let {
                    // Style details are built only when the fragment carries a style; otherwise
                    // artworkStyle is null.
                    styleFragmentToArtworkStyleDetails.map(it.styleFragment)
                },
                isFlagged = from.publishedArtFragment.isFlagged,
                isPublic = from.publishedArtFragment.isPublic,
                likesCount = from.publishedArtFragment.likesCount,
                userLikesArt = from.publishedArtFragment.userLikesArt,
                taskId = from.publishedArtFragment.taskId,
                promptDetails = from.publishedArtFragment.enteredPrompt?.let {
                    // Prompt visibility and edit prompt are read from the art fragment, but
                    // original prompt text comes from the nested prompt fragment.
                    PromptDetails(
                        isPromptVisible = from.publishedArtFragment.promptVisible,
                        editPrompt = from.publishedArtFragment.editPrompt,
                        originalPrompt = it.dreamPromptFragment.prompt
                    )
                },
                aspectRatioDetails = aspectRatioDetailsFragmentToAspectRatioDetails.map(
                    from.publishedArtFragment.aspectRatio.aspectRatioFragment
                ),
                artistDetails = userFragmentToArtistDetails.map(
                    from.publishedArtFragment.user.userFragment
                )
            ),
            nextPageCursor = from.nextCursor,
            didReachEnd = from.didReachEnd
        )
}
