/*
 * Checks PagedPromptHistoryRemoteMediator against BackendRule. Creations made over REST give the
 * server a prompt history. The mediator then loads refresh and append pages into an in-memory
 * DreamDatabase, and the stored rows are read back through the DAO's paging source. Every request
 * goes through one client whose interceptor adds the same bearer token, so the creations and the
 * mediator's fetches belong to one user. The PagingState passed to every load is empty with a page
 * size of 2, so three prompts span two pages.
 */
package com.selrenix.wombodream.datasource

import android.content.Context
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.selrenix.wombodream.api.DreamServiceModule
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.local.DreamDatabase
import com.selrenix.wombodream.api.model.PromptHistoryItem
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository
import com.selrenix.wombodream.datasource.remote.PagedPromptHistoryRemoteMediator
import com.selrenix.wombodream.testing.BackendRule
import com.selrenix.wombodream.util.DreamLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The prompt history the create screen offers: pages fetched from the back-end stand-in are stored
 * in the server's order (newest first) across pages, and a refresh replaces what was stored.
 */
@OptIn(ExperimentalPagingApi::class)
@RunWith(RobolectricTestRunner::class)
class PromptHistoryPagingTest {
    @get:Rule
    val backend = BackendRule()

    private lateinit var db: DreamDatabase
    private val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer carol").build())
        }
        .build()
    /**
     * Always reports Free, whichever of its methods the mediator calls.
     */
    private val membership = object : WomboMembershipRepository {
        override val membershipFlow: StateFlow<Membership> = MutableStateFlow(Membership.Free)
        override suspend fun fetchMembershipStatus(): Membership = membershipFlow.value
        override suspend fun restoreMembership(): Membership = membershipFlow.value
        override suspend fun logout() = Unit
    }
    /**
     * No loaded pages and no anchor position. Its config gives a page size of 2, which the
     * expected page contents below are built around.
     */
    private val state = PagingState<Int, PromptHistoryItem>(emptyList(), null, PagingConfig(pageSize = 2, initialLoadSize = 2), 0)

    @Before
    fun setUp() {
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), DreamDatabase::class.java)
            .build()
    }

    @After
    fun tearDown() {
        db.close()
    }

    /** Starts a creation with [prompt], which the server records in the user's history, and lets it finish. */
    private fun create(prompt: String) {
        fun call(method: String, path: String, body: String? = null): String {
            val request = Request.Builder().url("http://localhost:${backend.port}/$path")
                .method(method, body?.toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
            client.newCall(request).execute().use { response ->
                assertTrue("$method $path: ${response.code}", response.isSuccessful)
                return response.body!!.string()
            }
        }
        val taskId = JsonParser.parseString(
            call("POST", "api/tasks", """{"input_spec":{"prompt":"$prompt","style":1},"is_premium":false}""")
        ).asJsonObject.get("id").asString
        // Each poll must succeed, or call() fails the test with the method, path and status code.
        repeat(2) { call("GET", "api/tasks/batch?ids=$taskId") }
    }

    private fun storedPrompts(): List<String> = runBlocking {
        // One refresh of up to 50 rows, more than any test stores, so the list holds everything
        // the mediator wrote, in the DAO's order.
        val page = db.promptHistoryItemDao().fetchPromptHistoryItems()
            .load(PagingSource.LoadParams.Refresh(null, 50, false)) as PagingSource.LoadResult.Page
        page.data.map { it.prompt }
    }

    @Test
    fun appendedPagesFollowTheFirstAndARefreshReplacesThem() = runBlocking {
        // Created as cat, dog, owl, so the server lists them newest first: owl, dog, cat.
        listOf("cat", "dog", "owl").forEach(::create)
        val mediator = PagedPromptHistoryRemoteMediator(
            db,
            DreamServiceModule.provideDreamService(client),
            membership,
            DreamLogger(),
        )

        val first = mediator.load(LoadType.REFRESH, state) as RemoteMediator.MediatorResult.Success
        // Only two of the three prompts have come back, so more pages remain.
        assertFalse(first.endOfPaginationReached)
        assertEquals(listOf("owl", "dog"), storedPrompts())

        val second = mediator.load(LoadType.APPEND, state) as RemoteMediator.MediatorResult.Success
        // The second page holds only "cat", and the mediator reports the end of pagination.
        assertTrue(second.endOfPaginationReached)
        assertEquals(listOf("owl", "dog", "cat"), storedPrompts())

        // Used again, "dog" moves to the top on the server; a refresh stores the new first page only.
        listOf("fox", "dog").forEach(::create)
        mediator.load(LoadType.REFRESH, state)
        // The server order is now dog, fox, owl, cat. With a page size of 2 the refresh keeps dog
        // and fox, and the old owl and cat rows are gone.
        assertEquals(listOf("dog", "fox"), storedPrompts())
    }
}
