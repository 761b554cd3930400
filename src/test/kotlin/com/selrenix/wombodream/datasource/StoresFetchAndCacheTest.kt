/*
 * Wires the real stores, data sources and mappers by hand, with DAOs from an in-memory
 * DreamDatabase and GraphQL services on clients that sign every request with a chosen bearer
 * token. The tests drive them through the Update interactors' executeSync. Data is prepared over
 * plain REST on BackendRule's port: profiles are created, and tasks are created, polled and
 * published so the GraphQL feeds have content. Results are then read straight from the DAOs,
 * checking order, per-user separation, the remote key store's pagination state, and when cached
 * credits are fetched again.
 */
package com.selrenix.wombodream.datasource

import android.content.Context
import androidx.paging.PagingSource
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.selrenix.wombodream.api.DreamGraphQLServiceModule
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.local.DreamDatabase
import com.selrenix.wombodream.api.model.credits.RenewalPeriodFrequency
import com.selrenix.wombodream.datasource.community.AspectRatioDetailsFragmentToAspectRatioDetails
import com.selrenix.wombodream.datasource.community.CommunityArtworkRemoteKeyStore
import com.selrenix.wombodream.datasource.community.CommunityArtworksLastRequestStore
import com.selrenix.wombodream.datasource.community.CommunityArtworksStore
import com.selrenix.wombodream.datasource.community.OnlineCommunityArtworksDataSource
import com.selrenix.wombodream.datasource.community.DreamArtworksAPI
import com.selrenix.wombodream.datasource.community.GenerationTypeToLocalArtGenerationType
import com.selrenix.wombodream.datasource.community.PublishedArtFragmentWithCursorToLocalPublishedArt
import com.selrenix.wombodream.datasource.community.StyleFragmentToArtworkStyleDetails
import com.selrenix.wombodream.datasource.credits.CreditAllocationPeriodToLocalRenewalPeriodFrequency
import com.selrenix.wombodream.datasource.credits.OnlineUserCreditsDataSource
import com.selrenix.wombodream.datasource.credits.OnlineUserCreditsToLocalUserCredits
import com.selrenix.wombodream.datasource.credits.UpdateUserCredits
import com.selrenix.wombodream.datasource.credits.UserCreditsLastRequestStore
import com.selrenix.wombodream.datasource.credits.UserCreditsStore
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository
import com.selrenix.wombodream.datasource.remote.UpdateCommunityArtworks
import com.selrenix.wombodream.datasource.remote.UpdateUserArtworks
import com.selrenix.wombodream.datasource.user.UserFragmentToArtistDetails
import com.selrenix.wombodream.datasource.userartworks.OnlineUserArtworksDataSource
import com.selrenix.wombodream.datasource.userartworks.UserArtworkRemoteKeyStore
import com.selrenix.wombodream.datasource.userartworks.UserArtworksDataStore
import com.selrenix.wombodream.datasource.userartworks.UserArtworksLastRequestStore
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
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The stores' fetch-and-cache path against the back-end stand-in started in-process: each Update*
 * interactor fetches through the app's data sources (GraphQL, on the app's ApolloClient) and
 * stores the answer in the Room database, where the screens read it.
 */
@RunWith(RobolectricTestRunner::class)
class StoresFetchAndCacheTest {
    @get:Rule
    val backend = BackendRule()

    private lateinit var base: String
    private lateinit var db: DreamDatabase
    /**
     * This client has no interceptor, because rest() sets the token on each request, so one client
     * serves every user.
     */
    private val plain = OkHttpClient()
    /**
     * One mapper instance is shared by the community and user-artwork data sources.
     */
    private val publishedArtMapper = PublishedArtFragmentWithCursorToLocalPublishedArt(
        GenerationTypeToLocalArtGenerationType(),
        StyleFragmentToArtworkStyleDetails(),
        AspectRatioDetailsFragmentToAspectRatioDetails(),
        UserFragmentToArtistDetails(),
    )

    @Before
    fun setUp() {
        base = "http://localhost:${backend.port}/"
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), DreamDatabase::class.java)
            .build()
    }

    @After
    fun tearDown() {
        db.close()
    }

    /** The client the services use, signed in as [token] (the back end takes one token for one user). */
    private fun signedIn(token: String): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }
        .build()

    /**
     * Builds the GraphQL service through the app's module, on a client signed in as token.
     */
    private fun artworksApi(token: String) =
        DreamArtworksAPI(DreamGraphQLServiceModule.provideDreamGraphQLService(signedIn(token)))

    private fun rest(token: String, method: String, path: String, body: String? = null): JsonObject {
        val request = Request.Builder().url(base + path)
            .method(method, body?.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .header("Authorization", "Bearer $token")
            .build()
        plain.newCall(request).execute().use { response ->
            assertTrue("$method $path: ${response.code}", response.isSuccessful)
            // An array answer is reduced to its first element, so callers always receive one
            // object. A first element or body that is not an object makes Gson's asJsonObject
            // throw.
            return JsonParser.parseString(response.body!!.string()).let { if (it.isJsonArray) it.asJsonArray[0] else it }.asJsonObject
        }
    }

    /** Creates, completes and publishes publicly an artwork of [token]'s user, named [name]. */
    private fun publish(token: String, name: String) {
        // The prompt is the name plus " at dusk", which the community test later reads back as the
        // original prompt.
        val taskId = rest(token, "POST", "api/tasks", """{"input_spec":{"prompt":"$name at dusk","style":1},"is_premium":false}""")
            .get("id").asString
        // Each poll must succeed, since rest() asserts a successful status.
        repeat(2) { rest(token, "GET", "api/tasks/batch?ids=$taskId") }
        // Published as public with a visible prompt, so the artwork can appear in the community
        // feed together with its prompt.
        rest(token, "POST", "api/artworks", """{"task_id":"$taskId","name":"$name","is_public":true,"is_prompt_visible":true}""")
    }

    /**
     * Names of every stored community entry in the DAO's order; 50 is more than any test stores.
     */
    private fun communityNames(): List<String?> = runBlocking {
        val page = db.communityArtworksDao().entriesPagingSource()
            .load(PagingSource.LoadParams.Refresh(null, 50, false)) as PagingSource.LoadResult.Page
        page.data.map { it.artwork.name }
    }

    @Test
    fun communityFeedIsFetchedPageByPageAndARefreshReplacesIt() = runBlocking {
        // Gives the publishing user a username, which the stored artwork's artist details are
        // later checked against.
        rest("alice", "POST", "api/profile", """{"username":"alice"}""")
        // Published in the order Harbour, Orchard, Glacier, so the feed lists them newest first:
        // Glacier, Orchard, Harbour.
        listOf("Harbour", "Orchard", "Glacier").forEach { publish("alice", it) }
        val remoteKeys = CommunityArtworkRemoteKeyStore(db.remoteKeysDao())
        // Fetches through a client signed in as a second user, not the publisher.
        val store = CommunityArtworksStore(
            OnlineCommunityArtworksDataSource(artworksApi("bob"), publishedArtMapper),
            db.communityArtworksDao(),
            db.publishedArtworkDao(),
            remoteKeys,
            CommunityArtworksLastRequestStore(db.lastRequestDao()),
            RoomTransactionRunner(db),
        )
        val updateCommunityArtworks = UpdateCommunityArtworks(store, db.communityArtworksDao())

        // A limit of 2 brings back two of the three artworks, so the key store has not reached the
        // end.
        updateCommunityArtworks.executeSync(UpdateCommunityArtworks.Params(cursor = null, limit = 2, forceRefresh = true))
        assertEquals(listOf("Glacier", "Orchard"), communityNames())
        assertFalse(remoteKeys.didReachEnd())

        // Passing the stored next cursor extends the feed: Harbour is added after the first page
        // and the end is reached.
        updateCommunityArtworks.executeSync(
            UpdateCommunityArtworks.Params(cursor = remoteKeys.getNextCursor(), limit = 2, forceRefresh = true)
        )
        assertEquals(listOf("Glacier", "Orchard", "Harbour"), communityNames())
        assertTrue(remoteKeys.didReachEnd())
        val stored = db.communityArtworksDao().entriesPagingSource()
            .load(PagingSource.LoadParams.Refresh(null, 50, false)) as PagingSource.LoadResult.Page
        assertEquals("alice", stored.data.last().artwork.artistDetails?.username)
        assertEquals("Harbour at dusk", stored.data.last().artwork.promptDetails?.originalPrompt)

        // A fetch from the first cursor is a refresh: the stored feed is replaced, not extended.
        publish("alice", "Meadow")
        // With a null cursor and Meadow now newest, the first page is Meadow and Glacier. Orchard
        // and Harbour are no longer in the stored feed.
        updateCommunityArtworks.executeSync(UpdateCommunityArtworks.Params(cursor = null, limit = 2, forceRefresh = true))
        assertEquals(listOf("Meadow", "Glacier"), communityNames())
        assertFalse(remoteKeys.didReachEnd())
    }

    @Test
    fun userArtworksAreStoredPerUser() = runBlocking {
        rest("alice", "POST", "api/profile", """{"username":"alice"}""")
        // The user feed is keyed by profile id rather than by token, so the id is read from the
        // profile.
        val aliceId = rest("alice", "GET", "api/profile").get("id").asString
        listOf("Harbour", "Orchard").forEach { publish("alice", it) }
        // The second user publishes nothing, so their stored feed must come back empty.
        val bobId = rest("bob", "POST", "api/profile", """{"username":"bob"}""").get("id").asString
        val store = UserArtworksDataStore(
            OnlineUserArtworksDataSource(artworksApi("bob"), publishedArtMapper),
            db.userArtworksDao(),
            UserArtworkRemoteKeyStore(db.remoteKeysDao()),
            db.publishedArtworkDao(),
            UserArtworksLastRequestStore(db.lastRequestDao()),
            RoomTransactionRunner(db),
        )
        val updateUserArtworks = UpdateUserArtworks(store, db.userArtworksDao())

        // Both fetches use the same store and client, and their rows stay apart only by the user
        // id passed in.
        updateUserArtworks.executeSync(UpdateUserArtworks.Params(aliceId, cursor = null, limit = 10, forceRefresh = true))
        updateUserArtworks.executeSync(UpdateUserArtworks.Params(bobId, cursor = null, limit = 10, forceRefresh = true))

        val alicePage = db.userArtworksDao().entriesPagingSource(aliceId)
            .load(PagingSource.LoadParams.Refresh(null, 50, false)) as PagingSource.LoadResult.Page
        // Newest first: Orchard was published after Harbour.
        assertEquals(listOf("Orchard", "Harbour"), alicePage.data.map { it.artwork.name })
        val bobPage = db.userArtworksDao().entriesPagingSource(bobId)
            .load(PagingSource.LoadParams.Refresh(null, 50, false)) as PagingSource.LoadResult.Page
        assertTrue(bobPage.data.isEmpty())
    }

    @Test
    fun userCreditsAreFetchedCachedAndRefreshedOnRequest() = runBlocking {
        // Always reports Free; both the credits data source and UpdateUserCredits receive this
        // same object.
        val membership = object : WomboMembershipRepository {
            override val membershipFlow: StateFlow<Membership> = MutableStateFlow(Membership.Free)
            override suspend fun fetchMembershipStatus(): Membership = membershipFlow.value
            override suspend fun restoreMembership(): Membership = membershipFlow.value
            override suspend fun logout() = Unit
        }
        // The same instance goes to both the store and UpdateUserCredits, so both read and write
        // one record of the last fetch.
        val lastRequestStore = UserCreditsLastRequestStore(db.lastRequestDao())
        val store = UserCreditsStore(
            OnlineUserCreditsDataSource(
                artworksApi("bob"),
                OnlineUserCreditsToLocalUserCredits(CreditAllocationPeriodToLocalRenewalPeriodFrequency()),
                membership,
            ),
            db.userCreditsDao(),
            lastRequestStore,
            RoomTransactionRunner(db),
            DreamLogger(),
        )
        val updateUserCredits = UpdateUserCredits(store, lastRequestStore, membership)

        updateUserCredits.executeSync(UpdateUserCredits.Params())
        val fetched = db.userCreditsDao().userCredits()
        assertNotNull(fetched)
        // The back end gives this free user 3 of 3 credits, renewed weekly.
        assertEquals(3, fetched!!.available)
        assertEquals(3, fetched.totalCreditAmount)
        assertEquals(RenewalPeriodFrequency.WEEKLY, fetched.renewalPeriodFrequency)

        // A creation in a premium style costs a credit on the server. The cached count stays
        // until a refresh is asked for.
        rest("bob", "POST", "api/tasks", """{"input_spec":{"prompt":"still life","style":4},"is_premium":false}""")
        // Without forceRefresh no new fetch reaches the cache, so it still shows 3 although the
        // server now holds 2.
        updateUserCredits.executeSync(UpdateUserCredits.Params())
        assertEquals(3, db.userCreditsDao().userCredits()!!.available)
        // forceRefresh fetches again and stores 2, one less after the premium-style creation.
        updateUserCredits.executeSync(UpdateUserCredits.Params(forceRefresh = true))
        assertEquals(2, db.userCreditsDao().userCredits()!!.available)
    }
}
