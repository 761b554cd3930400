/*
 * Drives the create screen end to end under Robolectric: each test launches MainActivity, goes
 * through onboarding to the create screen, acts on Compose semantics nodes, and then checks both
 * the UI and the state held by BackendRule. Tests seed that state through backend.state (tasks,
 * credits) and read it back (prompt history, tasks, uploaded media). Every test that needs an
 * account creates a fresh Firebase email account, and every test signs out afterwards. A nested
 * ContentProvider registered under the MediaStore authority supplies device photos to the image
 * picker. The Room database file is read directly to see which input image was stored.
 */
package com.selrenix.wombodream.jobs

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.BitmapFactory
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonObject
import com.selrenix.wombodream.MainActivity
import com.selrenix.wombodream.R
import com.selrenix.wombodream.testing.AppDriver.analyticsEvents
import com.selrenix.wombodream.backend.BackendState
import com.selrenix.wombodream.testing.BackendRule
import com.selrenix.wombodream.testing.awaitCropperImage
import com.selrenix.wombodream.testing.tapNextWithFramesHeldUntil
import com.selrenix.wombodream.testing.openGalleryFromWelcome
import com.selrenix.wombodream.testing.idleUntil
import com.selrenix.wombodream.testing.tasks
import kotlin.math.roundToInt
import java.io.File
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The create screen's jobs, driven from MainActivity on the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class CreateJobsTest {
    /**
     * Holds the back-end state that tests seed and inspect through backend.state.
     */
    private val backend = BackendRule()
    /**
     * An empty compose rule launches no activity, so each test starts MainActivity itself through
     * openCreate or openPicker and closes it with use.
     */
    private val composeRule = createEmptyComposeRule()

    /**
     * In the chain the backend rule is outer, so it starts before the compose rule and is torn
     * down after it; the app never runs without a backend behind it.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(composeRule)

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A getter rather than a stored value, so every access calls FirebaseAuth.getInstance() at
     * that moment.
     */
    private val auth get() = FirebaseAuth.getInstance()
    private fun str(id: Int) = context.getString(id)

    /**
     * Runs after every test, so the next test starts with no signed-in user left over from this
     * one.
     */
    @After
    fun signOut() = auth.signOut()

    /**
     * Searches the unmerged tree so that text inside merged parents, such as button labels, is
     * still found; it reports no match as false instead of failing.
     */
    private fun has(text: String, substring: Boolean = false) =
        composeRule.onAllNodesWithText(text, substring = substring, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    private fun hasDescription(description: String) =
        composeRule.onAllNodesWithContentDescription(description, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    private fun awaitText(text: String, substring: Boolean = false) = waitFor { has(text, substring) }

    /**
     * Waits up to 30 seconds by default; the condition is polled by composeRule.waitUntil.
     */
    private fun waitFor(timeoutMs: Long = 30_000, condition: () -> Boolean) {
        try {
            composeRule.waitUntil(timeoutMs, condition)
        } catch (e: Throwable) {
            // On timeout, prints every node's text, content description, whether it is clickable
            // and its size, each line prefixed with DUMP, so the log shows what was actually on
            // screen.
            composeRule.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes().forEach {
                println("DUMP ${it.config.getOrNull(SemanticsProperties.Text)} ${it.config.getOrNull(SemanticsProperties.ContentDescription)} ${it.config.getOrNull(SemanticsActions.OnClick) != null} ${it.size}")
            }
            // Rethrows after the dump, so a timeout still fails the test.
            throw e
        }
    }

    private fun tap(text: String) {
        awaitText(text)
        // Takes the first match when a text appears more than once. The scroll is wrapped in
        // runCatching because performScrollTo throws for nodes with no scrollable parent, and
        // those nodes can still be clicked.
        composeRule.onAllNodesWithText(text).onFirst().apply { runCatching { performScrollTo() } }.performClick()
        // Lets recomposition settle before the caller checks the next state.
        composeRule.waitForIdle()
    }

    private fun tapDescription(description: String) {
        waitFor { hasDescription(description) }
        composeRule.onAllNodesWithContentDescription(description).onFirst().apply { runCatching { performScrollTo() } }.performClick()
        composeRule.waitForIdle()
    }

    /** Brings the tile of [key] into a lazy row that shows [rowText], then taps [tileText]. */
    private fun tapInRow(rowText: String, key: Any, tileText: String) {
        // The row is found by a tile text already on screen, so rowText must be visible before the
        // call. The key is the lazy row's item key, which can differ from the shown label: key "4"
        // brings up Oil Painting in the style row.
        composeRule.onNode(hasScrollToKeyAction() and hasAnyDescendant(hasText(rowText))).performScrollToKey(key)
        tap(tileText)
    }

    /**
     * Assumes exactly one node on screen accepts SetText; onNode fails if there are none or
     * several.
     */
    private fun promptField() = composeRule.onNode(hasSetTextAction())

    /**
     * Returns the field's current value, or an empty string when the node has no EditableText.
     */
    private fun promptText(): String =
        promptField().fetchSemanticsNode().config.getOrNull(SemanticsProperties.EditableText)?.text.orEmpty()

    private fun type(prompt: String) {
        // Replacement swaps the whole content, unlike performTextInput, which inserts into what is
        // already there.
        promptField().performTextReplacement(prompt)
        composeRule.waitForIdle()
    }

    /** A new email account on the Firebase stand-in; returns its back-end token. */
    private fun signInNewAccount(): String {
        var done = false
        // A random UUID address makes every call create a new account; the listener sets done
        // whether the call succeeds or fails.
        auth.createUserWithEmailAndPassword("${UUID.randomUUID()}@mail.test", "secret-1").addOnCompleteListener { done = true }
        // Blocks until the Firebase task has completed.
        idleUntil { done }
        return currentToken()
    }

    private fun currentToken(): String {
        var token: String? = null
        // Waits until a user exists, whether a test created it or the app signed one in by itself.
        idleUntil { auth.currentUser != null }
        // getIdToken(false) may hand back a cached token; the loop below waits until the success
        // listener has stored it.
        auth.currentUser!!.getIdToken(false).addOnSuccessListener { token = it.token }
        idleUntil { token != null }
        return token!!
    }

    private fun BackendState.seedTask(user: BackendState.User, prompt: String) {
        // Puts a task whose body is {"input_spec":{"prompt":prompt}} straight into the back-end
        // state, without going through the UI.
        createTask(user, JsonObject().apply { add("input_spec", JsonObject().apply { addProperty("prompt", prompt) }) }, "")
    }

    /** From the app's start to the create screen: onboarding's "Try it out", then the feed's create button. */
    private fun openCreate(): ActivityScenario<MainActivity> = composeRule.openGalleryFromWelcome(context).also {
        // The create button is found only by its 72dp square size, converted to pixels. For
        // example, at density 2.0 the side is 144 px, and a node matches only if both its width
        // and height equal 144.
        val side = (72 * context.resources.displayMetrics.density).roundToInt()
        val createButton = hasClickAction() and SemanticsMatcher("72dp") { it.size.width == side && it.size.height == side }
        waitFor { composeRule.onAllNodes(createButton).fetchSemanticsNodes().isNotEmpty() }
        // Several clickable nodes could be exactly 72dp square; onFirst taps the first one.
        composeRule.onAllNodes(createButton).onFirst().performClick()
        // The title plus the Watercolor style tile show that the screen has finished loading
        // before the test acts on it.
        awaitText(str(R.string.create_artwork))
        awaitText("Watercolor")
    }

    /** A free user's coins: the "Try Premium on us" popup tells of them once. */
    private fun dismissTryPremiumOnUs() {
        awaitText("Try Premium on us")
        tap(str(R.string.got_it))
        // Waits until the popup has gone, so it cannot cover the taps that follow.
        waitFor(10_000) { !has("Try Premium on us") }
    }

    /**
     * Checks the empty-prompt refusal, then typing, clearing and suggestions, then the length cap.
     */
    @Test
    fun promptEntry_refusesAnEmptyPrompt_thenTakesTypedClearedAndSuggestedPrompts() {
        // ActivityScenario is Closeable, so use closes the activity at the end of the block even
        // if an assertion fails.
        openCreate().use {
            // Create with no prompt: refused with the snackbar and the prompt marked.
            tap(str(R.string.create))
            awaitText(str(R.string.please_enter_a_prompt_to_create))
            assertTrue(hasDescription("Error on prompt"))

            promptField().performTextInput("a red fox in the snow")
            composeRule.waitForIdle()
            assertEquals("a red fox in the snow", promptText())
            tap(str(R.string.action_clear_text))
            assertEquals("", promptText())

            // One of the six shuffled suggestions fills the field.
            val suggestion = listOf(
                R.string.suggested_prompt_field_of_flowers, R.string.suggested_prompt_ancient_jungle_temple,
                R.string.suggested_prompt_flaming_potato, R.string.suggested_prompt_happy_little_fluff_balls,
                R.string.suggested_prompt_crowded_pilgrimage, R.string.suggested_prompt_alien_flower,
                R.string.suggested_prompt_hidden_village_in_the_mountains, R.string.suggested_prompt_desert_oasis,
                R.string.suggested_prompt_erupting_volcano, R.string.suggested_prompt_ruined_castle,
                R.string.suggested_prompt_cliffs_in_the_clouds, R.string.suggested_prompt_penrose_triangle,
                R.string.suggested_prompt_futuristic_city, R.string.suggested_prompt_temple_of_the_sun,
                R.string.suggested_prompt_bird_explosion, R.string.suggested_prompt_lightning_tree,
                R.string.suggested_prompt_tall_bird, R.string.suggested_prompt_school_of_athens,
                R.string.suggested_prompt_robot_ninja, R.string.suggested_prompt_pink_sunset,
                R.string.suggested_prompt_infinite_fractals, R.string.suggested_prompt_crystal_ball,
                R.string.suggested_prompt_marble_stone, R.string.suggested_prompt_fireworks,
            ).map(::str).first { has(it) }
            // Picks whichever listed suggestion is shown on screen right now; first throws
            // NoSuchElementException if none of them is.
            tap(suggestion)
            assertEquals(suggestion, promptText())

            // A prompt is kept to 350 characters.
            type("x".repeat(400))
            // 400 characters go in and the field holds 350.
            assertEquals(350, promptText().length)
        }
    }

    @Test
    fun promptHistory_asksAnAnonymousUserToSignUp_andGivesASignedInUserTheirPrompts() {
        openCreate().use {
            tapDescription("Prompt history")
            awaitText(str(R.string.sign_up_to_view_your_prompt_history))
        }
        // Clears the user left over from the first launch, so the email account below is created
        // with no one else signed in.
        auth.signOut()

        val token = signInNewAccount()
        // Seeded before the second launch, so the account already has a task when the history
        // sheet opens.
        backend.state.seedTask(backend.state.user(token), "a lighthouse at dawn")
        openCreate().use {
            dismissTryPremiumOnUs()
            // A signed-in user gets the history sheet itself, not the sign-up sheet.
            tapDescription("Prompt history")
            awaitText(str(R.string.recent_prompts))
            assertFalse(has(str(R.string.sign_up_to_view_your_prompt_history)))
        }
    }

    /** Types a prompt, picks the premium style Oil Painting (a coin for a free user) and taps Create. */
    private fun createInThePremiumStyle() {
        type("still life with pears")
        // Watercolor is visible in the style row, which lets tapInRow find the row; key "4"
        // scrolls Oil Painting into view.
        tapInRow("Watercolor", "4", "Oil Painting")
        // Waits for the coin cost badge before tapping Create, so the premium style is known to be
        // selected.
        waitFor { hasDescription("coins") }
        tap(str(R.string.create))
    }

    @Test
    fun styleChoice_premiumStylesAreMarkedAndAskForCoinsFromAFreeUser() {
        val token = signInNewAccount()
        openCreate().use {
            dismissTryPremiumOnUs()
            // The two premium styles carry the star; "What's new?" lists the new ones.
            waitFor { hasDescription("premium style") }
            tap("WHAT’S NEW?")
            awaitText("Neon City")
            tap("OK")

            createInThePremiumStyle()
            awaitText("Use your coins")
            awaitText("This creation uses 1 coins")
            // Skipping sends nothing: no task, no coin spent.
            tap("Skip")
            waitFor(10_000) { !has("Use your coins") }
            assertTrue(backend.state.user(token).promptHistory.isEmpty())
            // A new account holds 3 credits; Skip leaves them at 3 and adds no prompt to the
            // history.
            assertEquals(3, backend.state.user(token).credits)
        }
    }

    @Test
    fun withoutCoinsAnAdIsOffered_andWhenTheAdNetworkHasNoneTheUserIsToldAndNothingIsSent() {
        val token = signInNewAccount()
        // With zero credits the coins popup offers an ad instead of spending.
        backend.state.user(token).credits = 0
        openCreate().use {
            dismissTryPremiumOnUs()
            createInThePremiumStyle()
            awaitText("You need 1 more coins")
            tap("Watch an ad")
            // waitForIdle inside the condition pumps frames and the main looper, which lets the ad
            // load fail and its message appear.
            waitFor { composeRule.waitForIdle(); has(str(R.string.failed_to_load_rewarded_ad)) }
            assertTrue(backend.state.user(token).promptHistory.isEmpty())
            assertEquals(0, backend.state.user(token).credits)
        }
    }

    @Test
    fun aspectRatio_squareHidesTheSuggestedImages_andAPremiumRatioCostsAFreeUserACoin() {
        val token = signInNewAccount()
        openCreate().use {
            dismissTryPremiumOnUs()
            // The default 9:16 offers the suggested input images; 1:1 has none.
            waitFor { hasDescription("input image") }
            // The 1080:1920 tile is visible in the ratio row; key "1024:1024" scrolls to the
            // square ratio.
            tapInRow("1080:1920", "1024:1024", "1024:1024")
            waitFor(10_000) { !hasDescription("input image") }

            type("a harbour at noon")
            // 960:1280 is a premium ratio, so a coin badge appears for this free user.
            tapInRow("1024:1024", "960:1280", "960:1280")
            waitFor { hasDescription("coins") }
            tap(str(R.string.create))
            tap("Use coins")
            // The creation starts from a LaunchedEffect (Compose frames) once the coins popup has logged
            // its analytics, and its request waits for the ID token on the main looper: waitForIdle runs both.
            waitFor { composeRule.waitForIdle(); backend.state.user(token).promptHistory.isNotEmpty() }
            assertEquals(listOf("a harbour at noon"), backend.state.user(token).promptHistory)
            // One coin spent: 3 becomes 2.
            assertEquals(2, backend.state.user(token).credits)

            // Regenerating an output on the grid asks for the ratio's coin again.
            val output = composeRule.onAllNodesWithContentDescription("Output", useUnmergedTree = true)
            waitFor { output.fetchSemanticsNodes().isNotEmpty() }
            // Opens the last output on the grid.
            output.onLast().performClick()
            tap("Regenerate")
            tap("Use coins")
            // Regenerating spends the ratio's coin a second time: 2 becomes 1.
            waitFor { composeRule.waitForIdle(); backend.state.user(token).credits == 1 }
        }
    }

    @Test
    fun inputImage_aSuggestedImageIsSelectedAndItsInfluenceSet() {
        openCreate().use {
            tapDescription("input image")
            awaitText(str(R.string.adjut_influence_title))
            awaitText(str(R.string.default_influence), substring = true)

            // The influence slider is the node that accepts SetProgress; setting it to 1 shows the
            // major label, and setting it to 0 shows the minor one.
            composeRule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
                .performSemanticsAction(SemanticsActions.SetProgress) { it(1f) }
            awaitText(str(R.string.major_influence), substring = true)
            composeRule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
                .performSemanticsAction(SemanticsActions.SetProgress) { it(0f) }
            awaitText(str(R.string.minor_influence), substring = true)
        }
    }

    @Test
    fun create_sendsTheTaskToTheBackEndAndOpensProcessing() {
        openCreate().use {
            type("a fox sleeping under autumn leaves")
            tap(str(R.string.create))
            // No account was created in this test, so currentToken waits for the user the app
            // signed in by itself, and the back-end record is looked up under that user's token.
            val token = currentToken()
            idleUntil { backend.state.user(token).promptHistory.isNotEmpty() }
            assertEquals(listOf("a fox sleeping under autumn leaves"), backend.state.user(token).promptHistory)
            // The generation request asked App Check for a token first.
            assertTrue("token_requested" in analyticsEvents())
            waitFor { !has(str(R.string.create_artwork)) }
        }
    }

    @Test
    fun tryPremiumSheet_greetsAnAnonymousUserAfterTheirThirdDream() {
        // commit writes synchronously, so the count of 3 is stored before the activity reads its
        // preferences.
        context.getSharedPreferences("dream_preferences", Context.MODE_PRIVATE).edit()
            .putLong("dream_creation_count_key", 3).commit()
        openCreate().use {
            awaitText(str(R.string.want_to_try_premium))
            awaitText(str(R.string.create_an_account_or_sign_in_to_get_free_weekly_credits))
            tap(str(R.string.signup_with_email))
            awaitText(str(R.string.enter_email))
        }
    }

    /** The device's photo library: two JPEG photos, as MediaStore lists and serves them. */
    class DevicePhotos : ContentProvider() {
        override fun onCreate() = true
        /**
         * Returns the same two ids, 1 and 2, whatever the uri, projection, selection or sort
         * order.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.Media._ID)).apply { addRow(arrayOf(1L)); addRow(arrayOf(2L)) }
        /**
         * The Bundle overload delegates to the query above and ignores queryArgs and the
         * cancellation signal.
         */
        override fun query(uri: Uri, projection: Array<out String>?, queryArgs: android.os.Bundle?, cancel: android.os.CancellationSignal?): Cursor =
            query(uri, projection, null, null, null)
        /**
         * Every id opens the same JPEG file, read only.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(photo(context!!), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "image/jpeg"
        /**
         * Writes are ignored: insert returns null, and delete and update report zero rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            /** A device photo's tile in the picker: clickable, with neither text nor a description. */
            val tile = hasClickAction() and SemanticsMatcher("a device photo") {
                // The picker's labeled buttons carry text or a description, so this matcher keeps
                // only the unlabeled photo tiles.
                it.config.getOrNull(SemanticsProperties.ContentDescription) == null && it.config.getOrNull(SemanticsProperties.Text) == null
            }

            /**
             * Creates the file in the cache directory only if it is missing and reuses it after
             * that.
             */
            fun photo(context: Context) = File(context.cacheDir, "device-photo.jpg").apply {
                if (!exists()) outputStream().use {
                    // A 540 by 960 bitmap, a 9:16 shape, filled with a single color and saved as a
                    // JPEG at quality 90.
                    Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 120, 40)) }
                        .compress(Bitmap.CompressFormat.JPEG, 90, it)
                }
            }
        }
    }

    private fun openPicker(): ActivityScenario<MainActivity> {
        // Granting READ_MEDIA_IMAGES on the shadow application lets the picker list photos without
        // a permission prompt.
        shadowOf(context as Application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // The provider is registered before the activity starts, so the picker's MediaStore
        // queries reach DevicePhotos.
        Robolectric.setupContentProvider(DevicePhotos::class.java, MediaStore.AUTHORITY)
        return openCreate().also {
            tap(str(R.string.action_select_image))
            awaitText(str(R.string.camera_roll))
        }
    }

    private val devicePhoto = DevicePhotos.tile

    /** The media id Room keeps for the uploaded input image, once it is stored. */
    private fun storedInputImageId(): String? =
        SQLiteDatabase.openDatabase(context.getDatabasePath("dream_database").path, null, SQLiteDatabase.OPEN_READONLY).use {
            // Reads the first row's media_id, or null when the table has no rows yet.
            it.rawQuery("SELECT media_id FROM artwork_input_image", null).use { c -> if (c.moveToFirst()) c.getString(0) else null }
        }

    @Test
    fun picker_offersSuggestionsCameraAndDevicePhotos_andASuggestionBecomesTheInputImage() {
        openPicker().use {
            awaitText(str(R.string.suggested_images_title))
            assertTrue(hasDescription("open camera"))
            waitFor { composeRule.onAllNodes(devicePhoto).fetchSemanticsNodes().isNotEmpty() }

            tapDescription("input image")
            awaitText(str(R.string.adjut_influence_title))
            assertTrue(has(str(R.string.create_artwork)))

            // The back end holds the suggestion: a dream made from it is drawn over it.
            type("a lighthouse at dawn")
            tap(str(R.string.create))
            // Waits until the back end reports a completed task.
            idleUntil { backend.state.tasks().any { it.state == "completed" } }
            // single() also asserts that exactly one task was created; a "suggested-" prefix marks
            // a suggested image rather than an upload.
            assertTrue(backend.state.tasks().single().inputMediaId!!.startsWith("suggested-"))
        }
    }

    @Test
    fun aDevicePhotoIsCroppedAndUploadedAndBecomesTheInputImage() {
        openPicker().use { scenario ->
            waitFor { composeRule.onAllNodes(devicePhoto).fetchSemanticsNodes().isNotEmpty() }
            // Clicking the first photo tile opens the cropper on that photo.
            composeRule.onAllNodes(devicePhoto).onFirst().performClick()
            composeRule.awaitCropperImage(scenario)
            // The upload ends before the picker has entered again behind the cropper; the create screen still follows.
            composeRule.tapNextWithFramesHeldUntil(str(R.string.action_next)) { storedInputImageId() != null }
            // Allows 60 seconds because cropping, uploading and storing all take place before the
            // influence sheet opens.
            waitFor(60_000) { composeRule.waitForIdle(); has(str(R.string.adjut_influence_title)) }
            // The cropped photo went to the upload slot the back end handed out, and Room keeps its media id.
            val (bytes, _) = backend.state.media("/media/uploads/${storedInputImageId()}.jpeg")!!
            // decodeByteArray returns null for bytes that are not a decodable image, so a non-null
            // result shows a real image was uploaded.
            assertNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        }
    }
}
