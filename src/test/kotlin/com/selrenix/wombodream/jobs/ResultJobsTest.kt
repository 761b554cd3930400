/*
 * Drives the creation flow from the gallery's round create button through the output grid to the
 * result screen, under Robolectric with the back end served by BackendRule. The helpers build on
 * each other: createDream reaches the grid, chooseOutput and Continue reach the result screen, and
 * openResult bundles them. Checks read backend.state directly: its task list counts generations,
 * edits and variations, the gallery and community feed hold published artworks, and the uploads
 * map is changed to make generations fail. signOut empties the Remote Config defaults along with
 * the Firebase session, so a flag one test sets does not carry over to the next.
 */
package com.selrenix.wombodream.jobs

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.selrenix.wombodream.R
import com.selrenix.wombodream.testing.BackendRule
import com.selrenix.wombodream.testing.awaitCropperImage
import com.selrenix.wombodream.testing.awaitDescription
import com.selrenix.wombodream.testing.becomePaid
import com.selrenix.wombodream.testing.openGalleryFromWelcome
import com.selrenix.wombodream.testing.savedMedia
import com.selrenix.wombodream.testing.signInNewAccount
import com.selrenix.wombodream.testing.tasks
import com.selrenix.wombodream.testing.userWithProfile
import kotlin.math.abs
import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.BitmapFactory
import android.provider.MediaStore
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.selrenix.wombodream.MainActivity
import com.selrenix.wombodream.backend.BackendState
import com.selrenix.wombodream.testing.awaitText
import com.selrenix.wombodream.testing.idleUntil
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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

/** The output grid and the result screen's jobs, driven from MainActivity on the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ResultJobsTest {
    private val backend = BackendRule()
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(composeRule)

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val auth get() = FirebaseAuth.getInstance()
    private fun str(id: Int) = context.getString(id)

    @After
    fun signOut() {
        auth.signOut()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
    }

    /** Like [idleUntil], letting Compose settle in between (view-model work started from effects needs both). */
    private fun settleUntil(condition: () -> Boolean) {
        // Gives up after 30 seconds without failing; callers assert afterwards on their own.
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // Compose and the main looper are both idled each turn, and the 20 ms sleep gives work
            // on other threads time to post its result.
            composeRule.waitForIdle()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Searches the unmerged tree, so text inside a merged button counts too; it returns at once
     * without waiting.
     */
    private fun has(text: String) =
        composeRule.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    private fun count(description: String) =
        composeRule.onAllNodesWithContentDescription(description, useUnmergedTree = true).fetchSemanticsNodes().size

    private fun tap(text: String) {
        composeRule.awaitText(text)
        // The first match is tapped; runCatching lets the tap go ahead when no scroll can be done
        // for that node.
        composeRule.onAllNodesWithText(text).onFirst().apply { runCatching { performScrollTo() } }.performClick()
        composeRule.waitForIdle()
    }

    private fun currentToken(): String {
        var token: String? = null
        // Waits for a current user, then for its cached ID token, which is how backend.state looks
        // the user up.
        idleUntil { auth.currentUser != null }
        auth.currentUser!!.getIdToken(false).addOnSuccessListener { token = it.token }
        idleUntil { token != null }
        return token!!
    }

    /** An onboarded member's start, on to the feed: a free member closes the paywall first; the notification prompt is dismissed. */
    private fun openGalleryOnboarded(closePaywall: Boolean): ActivityScenario<MainActivity> {
        // commit stores the onboarded flag synchronously before launch, so the app starts as an
        // onboarded member's would.
        context.getSharedPreferences("dream_preferences", Context.MODE_PRIVATE).edit().putBoolean("user_has_onboarded_key", true).commit()
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        if (closePaywall) {
            composeRule.awaitText(str(R.string.restore_subscription))
            // The paywall is closed by a system back sent through the activity's dispatcher on the
            // main thread.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        }
        composeRule.awaitText(str(R.string.community_dreams))
        composeRule.waitForIdle()
        // The notification prompt may or may not appear, so it is dismissed only when shown.
        if (has(str(R.string.maybe_later))) tap(str(R.string.maybe_later))
        return scenario
    }

    /**
     * From the gallery through the create screen (the round create button) to the output grid, with [prompt] sent
     * and whatever [chooseInputImage] picks.
     */
    private fun createDream(prompt: String, chooseInputImage: () -> Unit = {}) {
        // The create button is found by size: 72 dp in pixels. At density 2 that is 144 px, and
        // the first clickable node within 2 px of it in both width and height is taken; first
        // throws if none matches.
        val size = 72 * context.resources.displayMetrics.density
        val button = composeRule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .first { abs(it.size.width - size) < 2 && abs(it.size.height - size) < 2 }
        // The button is reached by position: a touch at the centre of its bounds, sent through the
        // root.
        composeRule.onRoot().performTouchInput { click(button.boundsInRoot.center) }
        composeRule.awaitText(str(R.string.create_artwork))
        // The Watercolor entry is awaited too, so the screen's content has loaded before the input
        // image and prompt are set.
        composeRule.awaitText("Watercolor")
        chooseInputImage()
        // Only one node may carry a set-text action here; onNode fails when several match.
        composeRule.onNodeWithSetText().performTextReplacement(prompt)
        composeRule.waitForIdle()
        tap(str(R.string.create))
        // Select output marks the grid.
        composeRule.awaitText("Select output")
    }

    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onNodeWithSetText() = onNode(hasSetTextAction())

    /** The last "Output" is the finished slot's thumbnail (the large preview above it takes no tap). */
    private fun chooseOutput() {
        composeRule.onAllNodesWithContentDescription("Output", useUnmergedTree = true).onLast().performClick()
        composeRule.waitForIdle()
    }

    /** The grid's first finished output is chosen and taken to the result screen. */
    private fun openResult(prompt: String) {
        createDream(prompt)
        // Waits until polling has brought in the first finished output.
        composeRule.waitUntil(30_000) { count("Output") > 0 }
        chooseOutput()
        tap("Continue")
        composeRule.awaitText(str(R.string.add_title))
    }

    @Test
    fun theGridShowsTheFinishedOutputAndLocksTheOthersForAFreeUser() {
        composeRule.openGalleryFromWelcome(context).use { scenario ->
            createDream("a lantern on a quiet pier")
            val user = backend.state.user(currentToken())
            // The prompt history is filled in once the request arrives, so it is polled before the
            // exact list is compared.
            idleUntil { user.promptHistory.isNotEmpty() }
            assertEquals(listOf("a lantern on a quiet pier"), user.promptHistory)
            // Polling brings the output; a free user's three other slots stay locked.
            composeRule.waitUntil(30_000) { count("Output") > 0 }
            assertEquals(3, count("Locked output"))
            // A locked slot tells what Premium gives instead.
            composeRule.onAllNodesWithContentDescription("Locked output").onFirst().performClick()
            // The locked slot's sheet, then its View all benefits link, lead to the premium page;
            // back returns to the grid.
            composeRule.awaitText("Create more outputs")
            tap(str(R.string.view_all_benefits))
            composeRule.awaitText(str(R.string.restore_subscription))
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            // Continue waits for a chosen output.
            tap("Continue")
            assertTrue(has("Select output"))
            chooseOutput()
            tap("Continue")
            composeRule.awaitText(str(R.string.add_title))
        }
    }

    @Test
    fun backOnTheGridCancelsTheGenerationThatIsStillRunning() {
        composeRule.openGalleryFromWelcome(context).use { scenario ->
            createDream("a comet over the bay")
            // Creation has to reach the back end first; settleUntil waits for its single task.
            settleUntil { taskCount() == 1 }
            val task = backend.state.tasks().single()
            // The same task object is read again after the wait below, so a completion made later
            // by the back end would show in its state.
            assertNotEquals("completed", task.state)
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            composeRule.awaitText(str(R.string.create_artwork))
            // No more polls: the back end never gets to finish it.
            repeat(40) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                Thread.sleep(50)
            }
            assertNotEquals("completed", task.state)
        }
    }

    @Test
    fun aRegenerationOnTheGridIsUndoneAndRedone_andVariationsAskAFreeUserForPremium() {
        composeRule.openGalleryFromWelcome(context).use {
            createDream("a quiet harbour")
            composeRule.waitUntil(30_000) { count("Output") > 0 }
            chooseOutput()
            tap("Regenerate")
            // Regenerate sends a second task for the chosen slot.
            settleUntil { taskCount() == 2 }
            composeRule.waitUntil(30_000) { count("Output") > 0 }
            val undo = composeRule.onNodeWithText(str(R.string.undo))
            val redo = composeRule.onNodeWithText(str(R.string.redo))
            // Undo becomes enabled once the regenerated output is in, and redo stays disabled
            // until an undo is made.
            composeRule.waitUntil(30_000) { runCatching { undo.assertIsEnabled() }.isSuccess }
            redo.assertIsNotEnabled()
            undo.performClick()
            composeRule.waitUntil(30_000) { runCatching { redo.assertIsEnabled() }.isSuccess }
            // Variations are premium: a free user gets their benefit sheet, and no task is sent.
            chooseOutput()
            tap("Variations")
            composeRule.awaitText("Make variations")
            assertEquals(2, taskCount())
        }
    }

    @Test
    fun aMemberWithOneOutputAtATimeTapsToGenerateTheOtherThree_andVariesTheChosenOne() {
        // The fresh account is made paid before launch, so the app loads a premium membership.
        backend.state.becomePaid(signInNewAccount())
        openGalleryOnboarded(closePaywall = false).use {
            createDream("a paper boat at sea")
            // One output is made; the other three slots wait for a tap instead of being locked.
            val tapToGenerate = { composeRule.onAllNodesWithText("Tap to generate").fetchSemanticsNodes().size }
            // A paid member's first generation fills one slot, and the other three show Tap to
            // generate, with no lock.
            composeRule.waitUntil(30_000) { count("Output") > 0 && tapToGenerate() == 3 }
            assertEquals(0, count("Locked output"))
            assertEquals(1, taskCount())
            // One tap starts all three remaining generations, bringing the task count to four.
            tap("Tap to generate")
            settleUntil { taskCount() == 4 }
            composeRule.waitUntil(30_000) { count("Output") >= 4 && tapToGenerate() == 0 }
            // Variations of the chosen output, a member's feature, are drawn from its task.
            chooseOutput()
            tap("Variations")
            settleUntil { backend.state.tasks().any { it.genType == "VARIATION" } }
            val variations = backend.state.tasks().filter { it.genType == "VARIATION" }
            // Every variation task points at one original, and that original is a NORMAL task.
            assertEquals(1, variations.map { it.originalTaskId }.distinct().size)
            assertTrue(variations.first().originalTaskId in backend.state.tasks().filter { it.genType == "NORMAL" }.map { it.id })
        }
    }

    @Test
    fun aFreeMemberEditsTheChosenOutputWithTextThreeTimes_thenIsOfferedAnAd_andABlankChangeIsNotSent() {
        signInNewAccount()
        openGalleryOnboarded(closePaywall = true).use {
            createDream("a red barn in a field")
            composeRule.waitUntil(30_000) { count("Output") > 0 }
            chooseOutput()
            val editButton = composeRule.onNodeWithText("Edit")
            // i numbers the edit: edit 1 also dismisses the feature introduction, and i goes into
            // the text so each edit is distinct. Edit output must be disabled while the
            // description is still blank.
            val edit = { i: Int ->
                composeRule.waitUntil(30_000) { runCatching { editButton.assertIsEnabled() }.isSuccess }
                editButton.performClick()
                // The first edit introduces the feature once.
                if (i == 1) tap(str(R.string.got_it))
                composeRule.awaitText("Describe the change")
                composeRule.onNodeWithText("Edit output").assertIsNotEnabled()
                composeRule.onNodeWithSetText().performTextReplacement("make the barn blue $i")
                tap("Edit output")
            }
            for (i in 1..3) {
                edit(i)
                // Each edit adds one task: after edit i there are 1 + i, so four after the third.
                settleUntil { taskCount() == 1 + i }
            }
            val original = backend.state.tasks().single { it.genType == "NORMAL" }
            val edits = backend.state.tasks().filter { it.genType == "EDIT" }
            assertEquals((1..3).map { "make the barn blue $it" }.toSet(), edits.map { it.editPrompt }.toSet())
            // An edit's original is the first task or an earlier edit, so edits may chain on the
            // previous result.
            assertTrue(edits.all { it.originalTaskId == original.id || it.originalTaskId in edits.map { e -> e.id } })
            // The free edits are used up: an ad is asked for (the ad stand-in has none), and a fourth edit isn't sent.
            composeRule.awaitText(str(R.string.failed_to_load_rewarded_ad))
            edit(4)
            // Waits only three seconds for a fifth task that must not come; the count stays at
            // four.
            idleUntil(3_000) { taskCount() > 4 }
            assertEquals(4, taskCount())
        }
    }

    @Test
    fun outputsTheBackEndFailedAreGeneratedAgainByATap() {
        backend.state.becomePaid(signInNewAccount())
        shadowOf(context as Application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        Robolectric.setupContentProvider(CreateJobsTest.DevicePhotos::class.java, MediaStore.AUTHORITY)
        openGalleryOnboarded(closePaywall = false).use { scenario ->
            createDream("a kite over the dunes") {
                tap(str(R.string.action_select_image))
                composeRule.waitUntil(30_000) { composeRule.onAllNodes(CreateJobsTest.DevicePhotos.tile).fetchSemanticsNodes().isNotEmpty() }
                composeRule.onAllNodes(CreateJobsTest.DevicePhotos.tile).onFirst().performClick()
                composeRule.awaitCropperImage(scenario)
                tap(str(R.string.action_next))
                // Up to 60 seconds for the crop to finish and the adjut_influence_title text to
                // show on the create screen.
                composeRule.waitUntil(60_000) { composeRule.waitForIdle(); has(str(R.string.adjut_influence_title)) }
            }
            composeRule.waitUntil(30_000) { count("Output") > 0 && has("Tap to generate") }
            // The uploaded photo goes bad on the back end, so the next three generations fail there.
            val uploads = BackendState::class.java.getDeclaredField("uploads").apply { isAccessible = true }.get(backend.state) as Map<*, *>
            val upload = uploads[backend.state.tasks().single().inputMediaId] as BackendState.Upload
            val photo = upload.bytes
            // The good bytes are kept in photo so they can be put back for the retry.
            upload.bytes = byteArrayOf(1)
            tap("Tap to generate")
            val failed = { composeRule.onAllNodesWithText("Failed, tap to retry").fetchSemanticsNodes().size }
            // All three slots started by the tap end up showing the failure.
            composeRule.waitUntil(30_000) { failed() == 3 }
            // Once the photo reads again, one tap retries all three.
            upload.bytes = photo
            tap("Failed, tap to retry")
            // Three retries on top of the four tasks already sent make seven.
            settleUntil { taskCount() == 7 }
            composeRule.waitUntil(30_000) { count("Output") >= 4 && failed() == 0 }
        }
    }

    /** The artworks the back end holds for the user of [token] (public and private), newest first. */
    private fun publishedBy(token: String): List<Map<*, *>> =
        backend.state.gallery(backend.state.user(token), 10, null, "")["items"] as List<Map<*, *>>

    private fun taskCount(): Int = backend.state.tasks().size

    /**
     * Takes the next started intent from the shadow on the main thread, or null when nothing has
     * started.
     */
    private fun started(scenario: ActivityScenario<MainActivity>): Intent? {
        var intent: Intent? = null
        scenario.onActivity { intent = shadowOf(it).nextStartedActivity }
        return intent
    }

    /** The title field; the switches are the prompt's, then the feed's. */
    private fun setTitle(title: String) {
        // performScrollTo brings the field on screen first; onNode fails if more than one text
        // field is present.
        composeRule.onNode(hasSetTextAction()).performScrollTo().performTextReplacement(title)
        composeRule.waitForIdle()
    }

    private fun toggle(index: Int) {
        composeRule.onAllNodes(isToggleable())[index].performScrollTo().performClick()
        composeRule.waitForIdle()
    }

    @Test
    fun theTitleAndBothSwitchesReachThePublishRequest() {
        val token = signInNewAccount()
        backend.state.userWithProfile(token, "dana")
        composeRule.openGalleryFromWelcome(context).use {
            openResult("a kite over dunes")
            // The prompt shows in quotes while it is visible.
            assertTrue(has("\"a kite over dunes\""))
            setTitle("Dune kite")
            // A title over 20 characters is refused; the last one stays.
            setTitle("Dune kite at noon, windy")
            assertTrue(has("Dune kite"))
            toggle(0)
            composeRule.awaitText(str(R.string.hidden))
            // Turning the prompt's switch off removes its quoted text from the screen.
            composeRule.waitUntil(10_000) { !has("\"a kite over dunes\"") }
            toggle(1)
            tap(str(R.string.publish))
            settleUntil { publishedBy(token).isNotEmpty() }
            val art = publishedBy(token).single()
            assertEquals("Dune kite", art["name"])
            // The feed switch off makes the artwork not public, and the prompt switch off makes
            // prompt_visible false.
            assertEquals(false, art["is_public"])
            assertEquals(false, art["prompt_visible"])
        }
    }

    @Test
    fun aSignedInUserPublishesAndTheFeedShowsTheDream() {
        val token = signInNewAccount()
        backend.state.userWithProfile(token, "dana")
        composeRule.openGalleryFromWelcome(context).use {
            openResult("a lighthouse in fog")
            setTitle("Foghorn")
            tap(str(R.string.publish))
            // Published: the gallery opens, and the dream heads the community feed.
            composeRule.awaitText(str(R.string.community_dreams))
            // Left untouched, both switches give a public artwork with its prompt visible.
            val art = publishedBy(token).single()
            assertEquals(true, art["is_public"])
            assertEquals(true, art["prompt_visible"])
            // The first ten edges of the community_feed section hold exactly this artwork.
            val feed = backend.state.sectionContent("community_feed", null, 10, null, null, "")["edges"] as List<*>
            assertEquals("Foghorn", ((feed.single() as Map<*, *>)["node"] as Map<*, *>)["name"])
            // The gallery's community feed, empty on the way in, now shows the new artwork's card.
            composeRule.awaitDescription("Foghorn")
        }
    }

    @Test
    fun anAnonymousPublishOpensTheSignUpSheetAndSendsNothing() {
        composeRule.openGalleryFromWelcome(context).use {
            openResult("a lighthouse in fog")
            tap(str(R.string.publish))
            composeRule.awaitText(str(R.string.create_an_account_bottom_sheet_header))
            assertTrue(has(str(R.string.continue_with_google)))
            // The feed stays empty, so nothing was published.
            val feed = backend.state.sectionContent("community_feed", null, 10, null, null, "")["edges"] as List<*>
            assertTrue(feed.isEmpty())
        }
    }

    @Test
    fun aRefusedPublishIsSaidOnceAndNotAgainOnTheNextDream() {
        // Signed in without a profile: the back end refuses a public artwork.
        signInNewAccount()
        composeRule.openGalleryFromWelcome(context).use {
            openResult("a lighthouse in fog")
            tap(str(R.string.publish))
            composeRule.awaitText(str(R.string.failed_to_publish))
            // Closes the error dialog with its first clickable node; the message must then be
            // gone.
            composeRule.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog()))[0].performClick()
            composeRule.waitForIdle()
            assertFalse(has(str(R.string.failed_to_publish)))
            // The next dream's result opens without the last one's failure.
            tap(str(R.string.generate_again))
            composeRule.awaitText("Select output")
            // Generate again sends a second task, and its result screen must open without the
            // earlier error.
            settleUntil { taskCount() == 2 }
            composeRule.waitUntil(30_000) { count("Output") > 0 }
            chooseOutput()
            tap("Continue")
            composeRule.awaitText(str(R.string.add_title))
            composeRule.waitForIdle()
            assertFalse(has(str(R.string.failed_to_publish)))
        }
    }

    @Test
    fun shareHandsTheDreamFileToTheShareSheetThenAsksForAReview() {
        composeRule.openGalleryFromWelcome(context).use { scenario ->
            openResult("a paper boat")
            setTitle("Boat")
            tap(str(R.string.share))
            var chooser: Intent? = null
            // The first started intent, the chooser, is kept as soon as it appears.
            settleUntil { started(scenario)?.also { chooser = it } != null }
            assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
            val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals("image/jpeg", send.type)
            val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
            // The file takes the title as its name, Boat.jpg, in the cache's images folder, and is
            // shared through a content URI.
            assertEquals("content://com.selrenix.wombodream/images/Boat.jpg", uri.toString())
            val bytes = File(context.cacheDir, "images/Boat.jpg").readBytes()
            assertNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
            // Back from the share sheet: the review flow runs once.
            val preferences = context.getSharedPreferences("dream_preferences", Context.MODE_PRIVATE)
            assertFalse(preferences.getBoolean("user_has_reviewed_key", false))
            // Returning RESULT_OK for the chooser starts the review flow, which must store
            // user_has_reviewed_key.
            scenario.onActivity { shadowOf(it).receiveResult(chooser, Activity.RESULT_OK, null) }
            settleUntil { preferences.getBoolean("user_has_reviewed_key", false) }
            assertTrue(preferences.getBoolean("user_has_reviewed_key", false))
        }
    }

    @Test
    fun downloadSavesTheDreamImageToPictures() {
        composeRule.openGalleryFromWelcome(context).use {
            openResult("a copper teapot")
            // The download icon is the top bar's right-most button.
            val top = 120 * context.resources.displayMetrics.density
            val download = composeRule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
                .filter { it.boundsInRoot.top < top }.maxBy { it.boundsInRoot.right }
            composeRule.onRoot().performTouchInput { click(download.boundsInRoot.center) }
            tap(str(R.string.download_image))
            // The saved entry's relative path and bytes are checked: a Pictures folder and an
            // image that decodes.
            val (path, bytes) = composeRule.savedMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            assertEquals("Pictures/Dream Artworks", path)
            assertNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        }
    }

    @Test
    fun buyPrintOpensTheShopPageTheBackEndLinks() {
        // Turns the buy-print flag on as a default; signOut clears it again.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("android_buy_art_enabled" to true))
        composeRule.openGalleryFromWelcome(context).use { scenario ->
            openResult("a mountain cabin")
            tap(str(R.string.action_buy_print))
            var view: Intent? = null
            settleUntil { started(scenario)?.also { view = it } != null }
            assertEquals(Intent.ACTION_VIEW, view!!.action)
            val link = view!!.data!!
            // A link path such as /prints/abc leaves /prints before its last slash, and abc is the
            // page id the back end must know.
            assertEquals("/prints", link.path!!.substringBeforeLast('/'))
            assertNotNull(backend.state.printPage(link.lastPathSegment!!, ""))
        }
    }

    @Test
    fun withoutTheRemoteFlagThereIsNoBuyPrintButton() {
        composeRule.openGalleryFromWelcome(context).use {
            openResult("a mountain cabin")
            // No defaults are set here, so the flag is off and the button absent.
            assertFalse(has(str(R.string.action_buy_print)))
        }
    }

    @Test
    fun theGenerationVideoIsLockedForAFreeUserAndAMemberPreviewsAndSavesIt() {
        val token = signInNewAccount()
        backend.state.userWithProfile(token, "dana")
        composeRule.openGalleryFromWelcome(context).use { scenario ->
            openResult("a clockwork bird")
            tap(str(R.string.view_generation_video))
            composeRule.awaitText(str(R.string.video_of_your_artwork_generating))
            val task = backend.state.tasks().single()
            // While the user is free, the task holds no video.
            assertNull(task.video)
            // Paid from now on: "Restore subscription" on the paywall finds it.
            backend.state.becomePaid(token)
            tap(str(R.string.view_all_benefits))
            tap(str(R.string.restore_subscription))
            composeRule.awaitText(str(R.string.thanks_for_being_a_premium_dreamer))
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            tap(str(R.string.view_generation_video))
            // The preview holds the task's video: its frames, progress then final image.
            composeRule.awaitText("Download video")
            val video = File(context.cacheDir, "dream.mp4").readBytes()
            // The cached dream.mp4 must equal progressPng followed by finalPng, byte for byte.
            assertArrayEquals(task.progressPng!! + task.finalPng!!, video)
            tap("Download video")
            val (path, bytes) = composeRule.savedMedia(context, MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY))
            assertEquals("Movies/Dream Artworks", path)
            assertArrayEquals(video, bytes)
            // Saved, the preview closes and stays closed while the screen beneath it changes.
            val previewShown = { runCatching { composeRule.onNodeWithText("Download video").assertIsDisplayed() }.isSuccess }
            // Within five seconds the preview must no longer be displayed, and changing the title
            // afterwards must not bring it back.
            composeRule.waitUntil(5_000) { !previewShown() }
            setTitle("Clockwork")
            assertFalse(previewShown())
        }
    }

    @Test
    fun generateAgainRunsANewCreationOnTheGrid() {
        composeRule.openGalleryFromWelcome(context).use {
            openResult("a glass forest")
            // One task before the tap; generate again adds a second on the grid.
            assertEquals(1, taskCount())
            tap(str(R.string.generate_again))
            composeRule.awaitText("Select output")
            settleUntil { taskCount() == 2 }
            assertEquals(2, taskCount())
            composeRule.waitUntil(30_000) { count("Output") > 0 }
        }
    }

    @Test
    fun theFirstDreamOffersPremiumWhenTheFlagSaysOne() {
        // A threshold of 1 makes the premium offer appear after the very first dream.
        FirebaseRemoteConfig.getInstance()
            .setDefaultsAsync(mapOf("android_premium_popup_display_after_first_n_dreams" to 1))
        composeRule.openGalleryFromWelcome(context).use {
            createDream("a velvet moon")
            composeRule.awaitText("Need more options?")
            tap("Try Premium")
            composeRule.awaitText(str(R.string.restore_subscription))
        }
    }
}
