/*
 * Builds a fresh in-memory DreamDatabase before each test and closes it after. Each test writes
 * rows through the DAOs and reads them back through paging sources, flows and direct queries,
 * checking ordering, per-user filtering, deletes reaching every feed, like bookkeeping and
 * transaction rollback. Two tests instead open the on-disk database that DreamDatabaseModule
 * provides, check its schema version, and delete the file in a finally block so the other test
 * starts without it. Paged results are read through the private refresh extension, which loads one
 * first page and casts it.
 */
package com.selrenix.wombodream.api.local

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.paging.PagingSource
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.selrenix.wombodream.api.model.CommunityArtworkEntry
import com.selrenix.wombodream.api.model.LikedArtworkEntry
import com.selrenix.wombodream.api.model.PendingAction
import com.selrenix.wombodream.api.model.PromptHistoryItem
import com.selrenix.wombodream.api.model.UserArtworkEntry
import com.selrenix.wombodream.datasource.RoomTransactionRunner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import com.selrenix.wombodream.testing.localPublishedArt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Opens the real DreamDatabase and runs the queries the app's jobs rest on: feeds paged with
 * their artworks, the like toggle and its sync bookkeeping, prompt history, artwork deletion and
 * the transaction runner.
 */
@RunWith(RobolectricTestRunner::class)
class DreamDatabaseTest {
    /**
     * Rebuilt for every test, so no rows carry over from one test to the next. Being in memory, it
     * never touches the file the module tests use.
     */
    private lateinit var db: DreamDatabase

    @Before
    fun openDatabase() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        db = Room.inMemoryDatabaseBuilder(context, DreamDatabase::class.java).build()
    }

    @After
    fun closeDatabase() {
        db.close()
    }

    @Test
    fun moduleDatabaseOpensAtVersion25WithTheFirstCommitsSchemaIdentity() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Unlike db, this goes through the module's own builder, so it opens the named file with
        // the module's configuration. The finally block deletes that file afterwards.
        val moduleDb = DreamDatabaseModule().provideDreamDatabase(context)
        try {
            val sqlite = moduleDb.openHelper.writableDatabase
            // Room keeps the schema version in SQLite's user_version, read here through the open
            // helper.
            assertEquals(25, sqlite.version)
            sqlite.query("SELECT identity_hash FROM room_master_table").use { cursor ->
                assertTrue(cursor.moveToFirst())
                // room_master_table holds the identity hash Room stores for the schema. The stored
                // value must equal this literal exactly.
                assertEquals("9e76999ef4a01b491b553446472a7043", cursor.getString(0))
            }
        } finally {
            moduleDb.close()
            context.deleteDatabase(moduleDb.openHelper.databaseName)
        }
    }

    @Test
    fun moduleDatabaseLeftByAnOlderVersionIsCreatedAgainAtVersion25() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Creates a file at the name the module opens before the module touches it, holding a
        // single older table. The parent directory is made first because the databases directory
        // may not exist yet.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("dream_database").apply { parentFile!!.mkdirs() }, null).use { old ->
            old.execSQL("CREATE TABLE local_user_profile (id TEXT PRIMARY KEY NOT NULL)")
            // Marking the file as version 24 means the module meets an older database. The
            // assertions below expect version 25 and an empty prompt history, so the old file must
            // not be kept as it was.
            old.version = 24
        }
        val moduleDb = DreamDatabaseModule().provideDreamDatabase(context)
        try {
            assertEquals(25, moduleDb.openHelper.writableDatabase.version)
            // Loading prompt history shows the recreated schema has that table. A missing table
            // would make the load throw rather than return an empty page.
            assertTrue(runBlocking { moduleDb.promptHistoryItemDao().fetchPromptHistoryItems().refresh() }.data.isEmpty())
        } finally {
            moduleDb.close()
            context.deleteDatabase(moduleDb.openHelper.databaseName)
        }
    }

    @Test
    fun communityFeedPagesInRankThenOrderWithEachEntrysArtwork() = runBlocking {
        val arts = db.publishedArtworkDao()
        val first = arts.upsert(localPublishedArt("a1", "t1"))
        val second = arts.upsert(localPublishedArt("a2", "t2"))
        val third = arts.upsert(localPublishedArt("a3", "t3"))
        // Entries go in reversed so the query's sort, not insertion order, decides the result.
        // Sorted by pageRank then pageOrder, (0,0) is a1, (0,1) is a2 and (1,0) is a3.
        db.communityArtworksDao().upsertAll(
            listOf(
                CommunityArtworkEntry(artworkId = third, pageRank = 1, pageOrder = 0),
                CommunityArtworkEntry(artworkId = second, pageRank = 0, pageOrder = 1),
                CommunityArtworkEntry(artworkId = first, pageRank = 0, pageOrder = 0),
            )
        )

        val page = db.communityArtworksDao().entriesPagingSource().refresh()

        assertEquals(listOf("a1", "a2", "a3"), page.data.map { it.artwork.artworkId })
        // The highest rank stored is 1, from the entry for a3.
        assertEquals(1, db.communityArtworksDao().getLastPageRank())
    }

    @Test
    fun userFeedPagesOnlyThatUsersEntries() = runBlocking {
        val arts = db.publishedArtworkDao()
        val mine = arts.upsert(localPublishedArt("mine", "t1"))
        val theirs = arts.upsert(localPublishedArt("theirs", "t2"))
        db.userArtworksDao().upsertAll(
            listOf(
                UserArtworkEntry(artworkId = mine, userId = "me", pageRank = 0, pageOrder = 0),
                UserArtworkEntry(artworkId = theirs, userId = "other", pageRank = 0, pageOrder = 0),
            )
        )

        // The other user's entry exists under userId "other", so the result proves the filter by
        // userId.
        val page = db.userArtworksDao().entriesPagingSource("me").refresh()

        assertEquals(listOf("mine"), page.data.map { it.artwork.artworkId })
    }

    @Test
    fun likeIsQueuedForUploadUntilSyncedAndItsArtworkFlowShowsTheNewCount() = runBlocking {
        val arts = db.publishedArtworkDao()
        val likes = db.likedArtworksDao()
        val artId = arts.upsert(localPublishedArt("a1", "t1"))
        // The flow is obtained before the change so the later collection can observe the row being
        // re-emitted. The first assertion shows localPublishedArt starts likesCount at 3.
        val artworkFlow = arts.getArtwork(artId)
        assertEquals(3, withTimeout(5_000) { artworkFlow.first()!!.likesCount })

        // What liking does: a pending entry, and the artwork's count and flag updated in place.
        likes.upsert(LikedArtworkEntry(artworkId = artId, userId = "me", pendingAction = PendingAction.UPLOAD, pageRank = 0, pageOrder = 0))
        val stored = arts.getLocalPublishedArtWithId(artId)!!
        // Copying the stored row keeps its id, so the upsert updates that row in place: the count
        // goes from 3 to 4 and a1 still maps to the same id.
        arts.upsert(stored.copy(likesCount = stored.likesCount + 1, userLikesArt = true))

        // first with a predicate waits for an emission where the count is 4, so a stale emission
        // of 3 cannot satisfy it. The timeout fails the test if the flow never re-emits.
        val liked = withTimeout(5_000) { artworkFlow.first { it?.likesCount == 4 } }!!
        assertTrue(liked.userLikesArt)
        assertEquals(artId, arts.getIdForArtworkId("a1"))

        // The UPLOAD entry is the only send-pending one, and the DELETE list stays empty.
        val pending = likes.entriesWithSendPendingActions()
        assertEquals(listOf(artId), pending.map { it.artworkId })
        assertTrue(likes.entriesWithDeletePendingActions().isEmpty())

        // Setting NOTHING by id takes the entry out of the send queue but keeps the row, so the
        // liked feed still pages a1.
        likes.updateEntriesToPendingAction(pending.map { it.id }, PendingAction.NOTHING)

        assertTrue(likes.entriesWithSendPendingActions().isEmpty())
        assertEquals(PendingAction.NOTHING, likes.entryWithArtworkId(artId, "me")!!.pendingAction)
        assertEquals(listOf("a1"), likes.entriesPagingSource("me").refresh().data.map { it.artwork.artworkId })
    }

    @Test
    fun unlikeQueuedForDeleteIsRemovedByItsIds() = runBlocking {
        val likes = db.likedArtworksDao()
        val artId = db.publishedArtworkDao().upsert(localPublishedArt("a1", "t1"))
        val entryId = likes.upsert(LikedArtworkEntry(artworkId = artId, userId = "me", pageRank = 0, pageOrder = 0))
        // Copying the stored entry keeps its id, so the upsert changes only that row's pending
        // action.
        likes.upsert(likes.entryWithArtworkId(artId, "me")!!.copy(pendingAction = PendingAction.DELETE))

        assertEquals(listOf(entryId), likes.entriesWithDeletePendingActions().map { it.id })
        // Removal goes by the ids the DELETE query returned, so entryWithArtworkId finds nothing
        // afterwards.
        likes.deleteWithIds(listOf(entryId))

        assertNull(likes.entryWithArtworkId(artId, "me"))
    }

    @Test
    fun deletingAnArtworkRemovesItFromEveryFeed() = runBlocking {
        val arts = db.publishedArtworkDao()
        val artId = arts.upsert(localPublishedArt("a1", "t1"))
        db.communityArtworksDao().upsert(CommunityArtworkEntry(artworkId = artId, pageRank = 0, pageOrder = 0))
        db.userArtworksDao().upsert(UserArtworkEntry(artworkId = artId, userId = "me", pageRank = 0, pageOrder = 0))
        db.likedArtworksDao().upsert(LikedArtworkEntry(artworkId = artId, userId = "me", pageRank = 0, pageOrder = 0))

        // Only the artwork row is deleted. The assertions below show its community, user and liked
        // entries are gone as well.
        arts.delete(artId)

        assertTrue(db.communityArtworksDao().entriesPagingSource().refresh().data.isEmpty())
        assertTrue(db.userArtworksDao().entriesPagingSource("me").refresh().data.isEmpty())
        assertNull(db.likedArtworksDao().entryWithArtworkId(artId, "me"))
    }

    @Test
    fun promptHistoryKeepsOneRowPerPromptNewestFirst() = runBlocking {
        val prompts = db.promptHistoryItemDao()
        // Fixed UTC instants one minute apart make the expected order independent of the clock.
        val start = DateTime(2024, 1, 1, 12, 0, DateTimeZone.UTC)
        prompts.insert(PromptHistoryItem(prompt = "cat", createdAt = start))
        prompts.insert(PromptHistoryItem(prompt = "dog", createdAt = start.plusMinutes(1)))
        // Inserting "cat" again a minute after "dog" leaves a single "cat" row carrying the newest
        // time. That places it ahead of "dog".
        prompts.insert(PromptHistoryItem(prompt = "cat", createdAt = start.plusMinutes(2)))

        val page = prompts.fetchPromptHistoryItems().refresh()

        assertEquals(listOf("cat", "dog"), page.data.map { it.prompt })
        assertEquals(start.plusMinutes(2).millis, page.data.first().createdAt.millis)
    }

    @Test
    fun transactionRunnerCommitsTogetherAndRollsBackEveryWriteWhenTheBlockFails() = runBlocking {
        val runner = RoomTransactionRunner(db)
        val arts = db.publishedArtworkDao()

        // A block that succeeds is committed, and the runner returns the block's result, here the
        // new artwork's id.
        val committed = runner { arts.upsert(localPublishedArt("a1", "t1")) }

        val failure = runCatching {
            runner {
                arts.upsert(localPublishedArt("a2", "t2"))
                arts.delete(committed)
                // The error is thrown after both writes, so the insert of a2 and the delete of a1
                // must both be undone. The two checks below confirm each of them.
                error("network mapping failed")
            }
        }

        assertTrue(failure.isFailure)
        assertEquals(committed, arts.getIdForArtworkId("a1"))
        assertNull(arts.getIdForArtworkId("a2"))
    }

    /**
     * key null asks for the first page, and 20 is more than any test stores, so one page holds
     * every row. The unchecked cast turns a LoadResult.Error or Invalid into a ClassCastException
     * that fails the test.
     */
    private suspend fun <V : Any> PagingSource<Int, V>.refresh(): PagingSource.LoadResult.Page<Int, V> =
        load(PagingSource.LoadParams.Refresh(key = null, loadSize = 20, placeholdersEnabled = false))
            as PagingSource.LoadResult.Page<Int, V>
}
