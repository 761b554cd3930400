/*
 * Drives DreamContentViewModel's creation flow under Robolectric, with the view model made by Hilt
 * through a host activity and requests answered by BackendRule on a local port. Setup creates and
 * signs in a new FirebaseAuth user and keeps its uid as the bearer token for direct REST calls. It
 * then starts the activity, records every dreamProcessingState value, and selects a portrait
 * ratio. Each test calls createDreamArtwork as a non-premium user, then steps the main looper
 * until the expected state appears, failing after a minute of real time.
 */
package com.selrenix.wombodream.datasource

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.selrenix.wombodream.analytics.AnalyticsParameter
import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.api.model.LocalAspectRatio
import com.selrenix.wombodream.datasource.DreamContentViewModel.DreamGenerationArtState
import com.selrenix.wombodream.datasource.DreamContentViewModel.DreamProcessingState
import com.selrenix.wombodream.testing.BackendRule
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.launch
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * DreamContentViewModel's generation flow, made by Hilt in the real WomboDreamApplication and run
 * against the back-end stand-in: a free member signed in through the Firebase Auth stand-in
 * creates one artwork (slots 2 to 4 stay locked) and the view model polls it.
 */
@RunWith(RobolectricTestRunner::class)
class DreamContentViewModelTest {
    /** Gets its components and view models from Hilt as an @AndroidEntryPoint activity does. */
    class HiltHostActivity : ComponentActivity(), GeneratedComponentManager<Any> {
        /**
         * Lazy because ActivityComponentManager needs the activity instance, which exists only
         * once the activity is constructed.
         */
        private val componentManager by lazy { ActivityComponentManager(this) }

        override fun generatedComponent(): Any = componentManager.generatedComponent()

        /**
         * Routes ViewModelProvider through Hilt's activity factory, so DreamContentViewModel
         * receives its injected dependencies.
         */
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }

    @get:Rule
    val backend = BackendRule()

    private val http = OkHttpClient()
    private lateinit var base: String
    private lateinit var token: String
    private lateinit var host: ActivityController<HiltHostActivity>
    private lateinit var viewModel: DreamContentViewModel
    /**
     * Every state the collector saw, in order. It is used to check which states passed by and to
     * report the history when a wait times out.
     */
    private val processingStates = mutableListOf<DreamProcessingState>()

    private val style = ArtStyle("1", "Watercolor", true, null, "", false, "diffusion", false)
    private val portrait = LocalAspectRatio(1, "ratio_9_16", "9:16", "", false, true, true, 1080, 1920)

    @Before
    fun startBackendAndSignIn() {
        base = "http://localhost:${backend.port}/"
        val auth = FirebaseAuth.getInstance()
        // A random UUID in the sign-up name gives each test run a new user.
        val user = auth.createUserWithEmailAndPassword("dreamer-${UUID.randomUUID()}@example.com", "dreamer-password").result.user!!
        // call() sends this as the bearer token for direct requests made as the same user.
        token = "uid:${user.uid}"

        // setup() takes the activity through create, start and resume, so Hilt injection has
        // happened before the view model is requested.
        host = Robolectric.buildActivity(HiltHostActivity::class.java).setup()
        viewModel = ViewModelProvider(host.get())[DreamContentViewModel::class.java]
        // The collector runs in viewModelScope on the main looper, so states are only recorded
        // while idle() runs that looper.
        viewModel.viewModelScope.launch { viewModel.dreamProcessingState.collect { processingStates += it } }
        viewModel.onAspectRatioSelected(portrait)
        // One looper step lets the ratio selection and the collector's start be processed before
        // any test begins.
        idle()
    }

    @After
    fun stop() {
        // Destroying the activity clears its ViewModelStore, which cancels viewModelScope and the
        // collector with it.
        host.pause().stop().destroy()
        FirebaseAuth.getInstance().signOut()
    }

    @Test
    fun createdTaskIsPolledUntilCompletedAndShowsItsFinalImage() {
        create("a lighthouse in the morning fog")

        val outputs = awaitOutputs()
        val art = (outputs.generationArtState1 as DreamGenerationArtState.Success).art
        assertEquals(GenerateArt.State.COMPLETED, art.state)
        assertEquals("a lighthouse in the morning fog", art.inputSpec?.prompt)
        // Only the suffix is checked, because the URL's host depends on the port the back end runs
        // on.
        assertTrue(outputs.generationArtState1.dreamUrl()!!.endsWith("/media/tasks/${art.id}/final.png"))
        // A free member gets one output; the other slots stay locked.
        assertEquals(List(3) { DreamGenerationArtState.Locked }, outputs.flatMergeDreamGenerationStates().drop(1))
    }

    @Test
    fun taskTheBackEndFailsEndsTheCreationAsFailed() {
        // An upload that never received its bytes: the back end can't read it, so the task fails.
        val upload = call("POST", "api/media/uploads", """{"num_uploads":1,"media_suffix":"png","media_expiry":"HOURS_24"}""")
            .second!!.asJsonArray[0].asJsonObject
        val unreadable = DreamContentViewModel.InputImageSelection.Featured(
            upload["id"].asString, upload["media_url"].asString, "unreadable", InputImageInfluence.NORMAL,
        )

        create("a crane standing in reeds", unreadable)

        awaitProcessingState { it == DreamProcessingState.DreamCreationFailed }
        // The creation must fail without a multi-output state ever being reached.
        assertFalse(processingStates.any { it is DreamProcessingState.MultiOutputDreamProcessingState })
    }

    private fun create(prompt: String, inputImage: DreamContentViewModel.InputImageSelection? = null) {
        viewModel.createDreamArtwork(
            isPremiumUser = false,
            localUserCredits = null,
            forPrompt = prompt,
            artStyle = style,
            inputImageSelection = inputImage,
            artStyleAnalyticsParam = AnalyticsParameter.ArtStyle(style, 0),
            analyticsPromptParam = AnalyticsParameter.Prompt.Entered(prompt),
        )
    }

    private fun awaitOutputs(): DreamProcessingState.MultiOutputDreamProcessingState =
        awaitProcessingState { it is DreamProcessingState.MultiOutputDreamProcessingState }
            as DreamProcessingState.MultiOutputDreamProcessingState

    /** Runs the main looper (and its clock) on while the back end answers, until [done]. */
    private fun awaitProcessingState(done: (DreamProcessingState) -> Boolean): DreamProcessingState {
        // A wall-clock deadline: idle() moves the looper's clock separately, so this bounds the
        // real time spent waiting on the back end.
        val deadline = System.currentTimeMillis() + 60_000
        while (!done(viewModel.dreamProcessingState.value)) {
            check(System.currentTimeMillis() < deadline) { "still ${viewModel.dreamProcessingState.value} after $processingStates" }
            // Even with seconds = 0 this takes one step: 20 ms of real sleep, then 100 ms of
            // looper time.
            idle(seconds = 0)
        }
        return viewModel.dreamProcessingState.value
    }

    /** Advances the main looper's clock by [seconds] (at least one step), giving network replies time to land. */
    private fun idle(seconds: Int = 0) {
        // Each second is ten steps of 100 ms of looper time, so 3 seconds gives 30 steps and 0
        // still gives 1. The 20 ms sleep lets replies from other threads post to the looper before
        // it runs.
        repeat(maxOf(1, seconds * 10)) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun call(method: String, path: String, body: String? = null): Pair<Int, JsonElement?> {
        val request = Request.Builder().url(base + path)
            .method(method, body?.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .header("Authorization", "Bearer $token")
            .build()
        http.newCall(request).execute().use { response ->
            val text = response.body!!.string()
            // An empty body yields null rather than a parse error, and the status code is returned
            // either way.
            return response.code to text.takeIf { it.isNotEmpty() }?.let(JsonParser::parseString)
        }
    }
}
