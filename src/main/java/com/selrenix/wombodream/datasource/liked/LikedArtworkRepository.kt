/*
 * Toggles the current user's like on a piece of art by first changing local tables, then pushing
 * pending changes to the server through GraphQL mutations. A like marks a LikedArtworkEntry with
 * PendingAction UPLOAD, and an unlike marks it DELETE. Either way the cached art's likesCount and
 * userLikesArt change at once, before any network call. syncLikedArtworks then sends every pending
 * entry in the table, additions before deletions. Uploaded likes end as NOTHING, and sent unlikes
 * are removed. The user id is read from the membership flow's current value at call time.
 */
package com.selrenix.wombodream.datasource.liked

import com.apollographql.apollo3.ApolloClient
import com.selrenix.wombodream.analytics.AnalyticsPaintLikedInfo
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.dao.LikedArtworksDao
import com.selrenix.wombodream.api.dao.LocalPublishedArtDao
import com.selrenix.wombodream.api.model.Entry
import com.selrenix.wombodream.api.model.EntryWithArtwork
import com.selrenix.wombodream.api.model.LikedArtworkEntry
import com.selrenix.wombodream.api.model.LocalPublishedArt
import com.selrenix.wombodream.api.model.PendingAction
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository
import com.selrenix.wombodream.graphql.UserLikesDreamMutation
import com.selrenix.wombodream.graphql.UserUnlikesDreamMutation
import com.selrenix.wombodream.util.Logger
import javax.inject.Inject

class LikedArtworkRepository @Inject constructor(
    private val likedArtworksDao: LikedArtworksDao,
    private val womboMembershipRepository: WomboMembershipRepository,
    private val publishedArtDao: LocalPublishedArtDao,
    private val appAnalytics: AppAnalytics,
    private val apolloClient: ApolloClient,
    private val logger: Logger
) {
    /**
     * The direction comes from the artwork's current userLikesArt flag, so the caller passes the
     * state before the tap: true removes the like and false adds it. Analytics is sent only on the
     * like path, right after addLikedArtwork returns, whether or not that call saved anything.
     * With no style, both parts interpolate as null and the label becomes "null-null".
     */
    suspend fun onUserLikedUnlikedEntryWithArtwork(
        entryWithArtwork: EntryWithArtwork<out Entry>,
        analyticsPaintLikedInfo: AnalyticsPaintLikedInfo
    ) {
        if (entryWithArtwork.artwork.userLikesArt) {
            removeLikedArtwork(entryWithArtwork.entry.artworkId)
        } else {
            addLikedArtwork(entryWithArtwork.entry.artworkId)
            appAnalytics.paintLiked(
                paintId = entryWithArtwork.artwork.artworkId,
                paintName = entryWithArtwork.artwork.name.orEmpty(),
                artistId = entryWithArtwork.artwork.artistDetails?.id.orEmpty(),
                stylePremium = entryWithArtwork.artwork.artworkStyle?.isPremium ?: false,
                style = "${entryWithArtwork.artwork.artworkStyle?.name}-${entryWithArtwork.artwork.artworkStyle?.id}",
                artistUsername = entryWithArtwork.artwork.artistDetails?.username.orEmpty(),
                isArtistPremium = entryWithArtwork.artwork.artistDetails?.isPremium ?: false,
                analyticsPaintLikedInfo = analyticsPaintLikedInfo
            )
        }
    }

    /**
     * Same toggle for a cached LocalPublishedArt. Its row id keys the liked entry and the cache
     * lookups, while analytics reports its artworkId.
     */
    suspend fun onUserLikedPublishedArt(
        publishedArt: LocalPublishedArt,
        analyticsPaintLikedInfo: AnalyticsPaintLikedInfo
    ) {
        if (publishedArt.userLikesArt) {
            removeLikedArtwork(publishedArt.id)
        } else {
            addLikedArtwork(publishedArt.id)
            appAnalytics.paintLiked(
                paintId = publishedArt.artworkId,
                paintName = publishedArt.name.orEmpty(),
                artistId = publishedArt.artistDetails?.id.orEmpty(),
                stylePremium = publishedArt.artworkStyle?.isPremium ?: false,
                style = "${publishedArt.artworkStyle?.name}-${publishedArt.artworkStyle?.id}",
                artistUsername = publishedArt.artistDetails?.username.orEmpty(),
                isArtistPremium = publishedArt.artistDetails?.isPremium ?: false,
                analyticsPaintLikedInfo = analyticsPaintLikedInfo
            )
        }
    }

    /**
     * Skips when no user id is known, when the art is not in the published-art cache, or when an
     * entry exists that is not pending DELETE. That last case keeps a repeated like from counting
     * twice.
     */
    private suspend fun addLikedArtwork(artworkId: Long) {
        val userId = womboMembershipRepository.membershipFlow.value.artistId

        if (userId == null) {
            logger.e("addLikedArtwork. User id is null")
            return
        }

        val existingEntry = likedArtworksDao.entryWithArtworkId(artworkId, userId)
        logger.d("addLikedArtwork. Current entry: %s", existingEntry)
        val existingArt =
            publishedArtDao.getLocalPublishedArtWithId(artworkId)

        if ((existingEntry != null && existingEntry.pendingAction != PendingAction.DELETE) || existingArt == null) {
            return
        }

        // An entry pending DELETE is revived: its id, userId and paging fields are kept and its
        // action flips to UPLOAD. A like, unlike, like sequence that has not synced yet therefore
        // sends one like mutation and no unlike. With no entry, the id and paging fields start at
        // 0.
        val newEntryToSave = LikedArtworkEntry(
            id = existingEntry?.id ?: 0,
            artworkId = artworkId,
            userId = existingEntry?.userId ?: userId,
            pendingAction = PendingAction.UPLOAD,
            pageOrder = existingEntry?.pageOrder ?: 0,
            pageRank = existingEntry?.pageRank ?: 0
        )

        val entryId = likedArtworksDao.upsert(newEntryToSave)

        // Optimistic count written before any server call; for example, likesCount 5 becomes 6.
        val newPublishedArt = existingArt.copy(
            likesCount = existingArt.likesCount + 1,
            userLikesArt = true
        )
        val publishedArtId = publishedArtDao.upsert(newPublishedArt)

        logger.v("addLikedArtwork. Entry saved with ID: %s - %s", entryId, newEntryToSave)
        logger.v("addLikedArtwork. Published art entry saved with ID: %s - %s", publishedArtId, newPublishedArt)

        syncLikedArtworks()
    }

    /**
     * Marks the existing entry DELETE, even one still pending UPLOAD, and decrements the cached
     * count, for example 6 to 5. With no entry for this user, nothing is written and no sync runs.
     * With no cached art, only the entry changes.
     */
    private suspend fun removeLikedArtwork(artworkId: Long) {
        val userId = womboMembershipRepository.membershipFlow.value.artistId

        if (userId == null) {
            logger.e("removeLikedArtwork. User id is null")
            return
        }

        likedArtworksDao.entryWithArtworkId(artworkId, userId)?.let { entry ->
            val newEntryToSave =
                entry.copy(pendingAction = PendingAction.DELETE)
            likedArtworksDao.upsert(newEntryToSave)

            val publishedArt =
                publishedArtDao.getLocalPublishedArtWithId(artworkId)

            publishedArt
                ?.copy(
                    likesCount = publishedArt.likesCount - 1,
                    userLikesArt = false
                )
                ?.let { newPublishedArt ->
                    val publishedArtId = publishedArtDao.upsert(newPublishedArt)
                    logger.v("removeLikedArtwork. Published art entry saved with ID: %s - %s", publishedArtId, newPublishedArt)
                }

            syncLikedArtworks()
        }
    }

    /**
     * Both steps query the DAO for all pending entries, so entries left pending by an earlier sync
     * are retried here.
     */
    private suspend fun syncLikedArtworks() {
        processPendingAdditions()
        processPendingDelete()
    }

    private suspend fun processPendingAdditions() {
        val entries = likedArtworksDao.entriesWithSendPendingActions()
        logger.d("processPendingAdditions. Entries: %s", entries)
        if (entries.isEmpty()) {
            return
        }

        // Without a signed-in account, likes stay local: the entries are marked NOTHING and no
        // mutation is sent.
        if (womboMembershipRepository.membershipFlow.value is Membership.UnAuthenticated) {
            likedArtworksDao.updateEntriesToPendingAction(
                entries.map { it.id },
                PendingAction.NOTHING
            )
            return
        }

        // Entries whose art is not cached are left out of the mutations. Each response is only
        // logged, and an exception from execute propagates to the caller.
        entries
            .mapNotNull { likedEntry ->
                publishedArtDao.getLocalPublishedArtWithId(likedEntry.artworkId)
            }
            .also {
                logger.v("processPendingAdditions. Entries mapped: %s", it)
            }
            .forEach { localPublishedArt ->
                val response = apolloClient.mutation(UserLikesDreamMutation(artId = localPublishedArt.artworkId)).execute()
                logger.v("processPendingAdditions. Dream response: %s", response)
            }

        // Every fetched entry still pending UPLOAD is marked NOTHING whatever each response held,
        // including entries whose art was missing locally; one unliked meanwhile keeps its DELETE
        // for processPendingDelete. If a mutation throws, this line is not reached and all entries
        // keep their pending action for the next sync.
        likedArtworksDao.updateEntriesWithPendingAction(entries.map { it.id }, PendingAction.UPLOAD, PendingAction.NOTHING)
    }

    private suspend fun processPendingDelete() {
        val entries = likedArtworksDao.entriesWithDeletePendingActions()
        logger.d("processPendingDelete. Entries: %s", entries)
        if (entries.isEmpty()) {
            return
        }

        // When signed out, pending unlikes are deleted locally without contacting the server.
        if (womboMembershipRepository.membershipFlow.value is Membership.UnAuthenticated) {
            likedArtworksDao.deleteWithIds(entries.map { it.id })
            return
        }

        entries
            .mapNotNull { likedEntry ->
                publishedArtDao.getLocalPublishedArtWithId(likedEntry.artworkId)
            }
            .also {
                logger.v("processPendingDelete. Entries mapped: %s", it)
            }
            .forEach { localPublishedArt ->
                val response = apolloClient.mutation(UserUnlikesDreamMutation(artId = localPublishedArt.artworkId)).execute()
                logger.v("processPendingDelete. Dream response: %s", response.data)
            }

        // Reached only after every mutation has returned. Every fetched entry is removed,
        // including those whose art was not cached. If a mutation throws, the rows keep DELETE for
        // the next sync.
        likedArtworksDao.deleteWithIds(entries.map { it.id })
    }
}
