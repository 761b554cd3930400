/*
 * Exercises the app's REST, media-upload and GraphQL clients, built by the DI modules, against the
 * BackendRule server with a freshly created Firebase user. start builds one OkHttpClient, and
 * every service is made from it. All network work goes through onIo, which keeps Robolectric's
 * main looper running while the call runs on an I/O thread.
 */
package com.selrenix.wombodream.api

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.selrenix.wombodream.StandardNetworkModule
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.api.model.UploadMediaServicePayload
import com.selrenix.wombodream.auth.FirebaseAuthProvider
import com.selrenix.wombodream.graphql.DreamsLikedByUserQuery
import com.selrenix.wombodream.graphql.UserLikesDreamMutation
import com.selrenix.wombodream.testing.BackendRule
import com.selrenix.wombodream.util.DreamLogger
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's own clients, built by its modules with their interceptors, against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {
    @get:Rule
    val backend = BackendRule()

    private val json = "application/json; charset=utf-8".toMediaType()
    private val logger = DreamLogger()
    private val authProvider = FirebaseAuthProvider(FirebaseAuth.getInstance(), logger)
    private lateinit var client: OkHttpClient
    private lateinit var dreamService: DreamService

    @Before
    fun start() {
        // A new random account is created and signed in for each test, before any request is made.
        onIo { authProvider.createUserWithEmailAndPassword("${UUID.randomUUID()}@mail.test", "secret-1").getOrThrow() }
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The standard interceptors, the auth interceptor and the connectivity check together make
        // the one client that every service in this test shares.
        client = NetworkModule.provideAuthInterceptorOkHttpClient(
            StandardNetworkModule.provideInterceptors(),
            NetworkModule.authInterceptor(authProvider, logger),
            NetworkModule.internetConnectivityInterceptor(NetworkModule.providesNetworkMonitor(context)),
        )
        dreamService = DreamServiceModule.provideDreamService(client)
    }

    @After
    fun stop() {
        FirebaseAuth.getInstance().signOut()
    }

    /** Runs [block] off the main thread, running the main looper meanwhile (Firebase listeners land there). */
    private fun <T> onIo(block: suspend CoroutineScope.() -> T): T {
        // Uses a fresh scope that is not tied to the test; the block runs on an I/O thread while
        // this thread drives the main looper.
        val result = CoroutineScope(Dispatchers.IO).async(block = block)
        // Blocking here without idling would hang whenever the block waits for a Firebase callback
        // posted to the main looper. The 2 ms sleep keeps the loop from spinning flat out.
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(2)
        }
        // The job has already completed, so await returns at once or rethrows the block's
        // exception.
        return runBlocking { result.await() }
    }

    private fun createProfile(username: String) =
        onIo { dreamService.createProfile("""{"username":"$username"}""".toRequestBody(json)) }

    /**
     * Posts a minimal generation request and returns the parsed task; a missing body fails at the
     * !!.
     */
    private fun createTask(prompt: String): GenerateArt =
        onIo { dreamService.create("""{"input_spec":{"prompt":"$prompt","style":1},"is_premium":false}""".toRequestBody(json)) }.body()!!

    @Test
    fun restCallsCarryTheUsersTokenAndParseTheModels() {
        val created = createProfile("painter")
        assertEquals(201, created.code())
        assertEquals(created.body()!!.id, onIo { dreamService.retrieveProfile() }.body()!!.id)
        assertTrue(onIo { dreamService.validateUsername("sculptor") }.body()!!.isValid)
        assertTrue(onIo { dreamService.fetchStyles() }.body()!!.isNotEmpty())

        val task = createTask("a red lighthouse")
        assertEquals(GenerateArt.State.PENDING, task.state)
        // The task starts PENDING, the first poll reports GENERATING, and the next reports
        // COMPLETED, so each poll here advances it one state.
        assertEquals(GenerateArt.State.GENERATING, onIo { dreamService.batchPoll(listOf(task.id)) }.body()!!.single()!!.state)
        val polled = onIo { dreamService.batchPoll(listOf("no-such-task", task.id)) }.body()!!
        // An unknown id comes back as null in its position, so results line up with the ids
        // requested.
        assertNull(polled[0])
        assertEquals(GenerateArt.State.COMPLETED, polled[1]!!.state)
        assertEquals(2, polled[1]!!.photoUrlList.size)
        assertEquals("a red lighthouse", polled[1]!!.inputSpec!!.prompt)
    }

    @Test
    fun mediaUploadSlotTakesTheFileInAPlainPut() {
        val mediaService = DreamMediaServiceModule.provideDreamMediaService(client)
        // Asks for one JPEG slot with a 24-hour expiry; the reply must hold exactly one slot.
        val slots = onIo {
            mediaService.upload(
                UploadMediaServicePayload(1, UploadMediaServicePayload.MediaSuffix.JPEG, UploadMediaServicePayload.MediaExpiry.HOURS_24)
            )
        }
        assertEquals(201, slots.code())
        val slot = slots.body()!!.single()
        assertTrue(LocalDateTime.parse(slot.expiryAt, DateTimeFormatter.ISO_DATE_TIME)
            .isAfter(LocalDateTime.parse(slot.createdAt, DateTimeFormatter.ISO_DATE_TIME)))

        val bytes = byteArrayOf(1, 2, 3, 4, 5)
        // A plain OkHttpClient with no app interceptors, so the PUT to the slot URL carries no
        // auth header.
        val put = onIo { OkHttpClient().newCall(Request.Builder().url(slot.mediaUrl).put(bytes.toRequestBody()).build()).execute() }
        assertEquals(200, put.code)
        val stored = onIo { OkHttpClient().newCall(Request.Builder().url(slot.mediaUrl).build()).execute().body!!.bytes() }
        assertArrayEquals(bytes, stored)
    }

    @Test
    fun graphQLMutationAndQueryGoThroughTheAppsApolloClient() {
        val apolloClient = DreamGraphQLServiceModule.provideDreamGraphQLService(client)
        val userId = createProfile("collector").body()!!.id
        val task = createTask("a quiet harbour")
        // Two polls bring the task to COMPLETED, as traced in the REST test, before it is
        // published.
        repeat(2) { onIo { dreamService.batchPoll(listOf(task.id)) } }
        val art = onIo {
            // With a null media type, the body is sent without a Content-Type header.
            dreamService.publishArtwork("""{"task_id":"${task.id}","name":"Harbour","is_public":true,"is_prompt_visible":true}""".toRequestBody(null))
        }.body()!!

        val liked = onIo { apolloClient.mutation(UserLikesDreamMutation(artId = art.id.toString())).execute() }
            .dataAssertNoErrors.likeDream.publishedArtFragment
        // One like from this new user gives a count of 1.
        assertEquals(1, liked.likesCount)
        assertTrue(liked.userLikesArt)
        assertEquals("Harbour", liked.publishedArtName)

        val likedByUser = onIo { apolloClient.query(DreamsLikedByUserQuery(artistId = userId, first = 10)).execute() }
            .dataAssertNoErrors.dreamsLikedByUser
        // The liked list holds only the newly published art, and its updatedAt matches the
        // mutation's result.
        assertEquals(listOf(art.id.toString()), likedByUser.edges.map { it.node.publishedArtFragment.id })
        assertEquals(liked.updatedAt, likedByUser.edges.single().node.publishedArtFragment.updatedAt)
    }
}
