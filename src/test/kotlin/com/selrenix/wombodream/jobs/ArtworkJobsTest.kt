package com.selrenix.wombodream.jobs

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.selrenix.wombodream.MainActivity
import com.selrenix.wombodream.R
import com.selrenix.wombodream.testing.awaitDescription
import com.selrenix.wombodream.testing.openGalleryFromWelcome
import com.selrenix.wombodream.testing.publishArtwork
import com.selrenix.wombodream.testing.signInNewAccount
import com.selrenix.wombodream.testing.userWithProfile
import org.junit.Assert.assertFalse
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.selrenix.wombodream.backend.BackendState
import com.selrenix.wombodream.composables.utils.StyleFeedRoute
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.DreamContentViewModelTest.HiltHostActivity
import com.selrenix.wombodream.testing.BackendRule
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.testing.awaitText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The artwork jobs on the back-end stand-in. The published artwork's listing
 * opens from MainActivity through the gallery's feed. The style feed is drawn by its real
 * route and the view model Hilt makes; no screen of the app navigates to style_feed yet (the
 * featured-styles row that hands FeaturedStyleForFeedSelected on is not in the current gallery),
 * so its route is hosted here with the two destinations it opens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ArtworkJobsTest {
    private val backend = BackendRule()
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(composeRule)

    private var host: ActivityController<HiltHostActivity>? = null

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun stop() {
        host?.pause()?.stop()?.destroy()
        FirebaseAuth.getInstance().signOut()
    }

    /** Opens style_feed for [styleId] as FeaturedStyleForFeedSelected does; returns the view model. */
    private fun openStyleFeed(styleId: String): DreamContentViewModel {
        val controller = Robolectric.buildActivity(HiltHostActivity::class.java).setup().also { host = it }
        val contentViewModel = ViewModelProvider(controller.get())[DreamContentViewModel::class.java]
        contentViewModel.onFeaturedStyleForFeedSelected(styleId)
        controller.get().setContent {
            WomboDreamTheme(false) {
                val navController = rememberNavController()
                NavHost(navController, startDestination = "style_feed") {
                    composable("style_feed") { StyleFeedRoute(contentViewModel, navController)(it) }
                    composable("create_dream") { Text("create_dream opened") }
                }
            }
        }
        return contentViewModel
    }

    private fun hasText(text: String) =
        composeRule.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    private fun likedIds(user: BackendState.User): List<String> =
        (backend.state.dreamsLikedByUser(user, user.id, 20, null, "")["edges"] as List<*>)
            .map { ((it as Map<*, *>)["node"] as Map<*, *>)["id"].toString() }

    /** The reasons the back end holds against artwork [artId], by reporting user (its private map is read). */
    private fun reportsOn(artId: String): Map<String, String> = synchronized(backend.state) {
        val arts = BackendState::class.java.getDeclaredField("arts").apply { isAccessible = true }.get(backend.state) as Map<*, *>
        (arts[artId.toInt()] as BackendState.Art).reportedBy.toMap()
    }

    /**
     * Waits for [condition] on the back end while running the main looper: each request waits
     * there for the ID token it carries, and waitUntil alone does not always run it.
     */
    private fun awaitBackend(condition: () -> Boolean) = composeRule.waitUntil(30_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    /** Opens the listing's more-actions sheet; its icon answers once the image is loaded (the sheet carries its bitmap). */
    private fun openMoreActions() = composeRule.waitUntil(30_000) {
        if (!hasText(context.getString(R.string.download_image))) composeRule.onNodeWithContentDescription("additional actions").performClick()
        composeRule.waitForIdle()
        hasText(context.getString(R.string.download_image))
    }

    /** Opens the artwork named [name] from the gallery's feed and waits for its listing. */
    private fun openListing(name: String): ActivityScenario<MainActivity> =
        composeRule.openGalleryFromWelcome(context).also {
            composeRule.awaitDescription(name, laidOut = true)
            composeRule.onAllNodesWithContentDescription(name)[0].performClick()
            composeRule.awaitText("\"$name at dusk\"")
            composeRule.waitForIdle()
        }

    @Test
    fun aSignedOutLikeOnTheListingOpensTheSignInSheetAndSendsNothing() {
        backend.state.publishArtwork("alice", "Harbour")
        val alice = backend.state.userWithProfile("seed:alice", "alice")

        openListing("Harbour").use {
            composeRule.onAllNodesWithContentDescription("Like Dream")[0].performClick()
            composeRule.awaitText(context.getString(R.string.sign_in_to_dream))
            assertTrue(likedIds(alice).isEmpty())
        }
    }

    @Test
    fun aSignedInViewerLikesTheListingsArtworkAndSharesIt() {
        val carol = backend.state.userWithProfile(signInNewAccount(), "carol")
        val artId = backend.state.publishArtwork("alice", "Harbour")

        openListing("Harbour").use { scenario ->
            // The heart, then the share icon beside it.
            composeRule.onAllNodesWithContentDescription("Like Dream")[0].performClick()
            awaitBackend { composeRule.waitForIdle(); artId in likedIds(carol) }
            var chooser: Intent? = null
            // The share answers once the image is loaded.
            composeRule.waitUntil(30_000) {
                val icons = composeRule.onAllNodesWithContentDescription("Like Dream")
                if (icons.fetchSemanticsNodes().size > 1) icons[1].performClick()
                composeRule.waitForIdle()
                scenario.onActivity { chooser = shadowOf(it).nextStartedActivity }
                chooser != null
            }
            assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
            val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals("image/jpeg", send.type)
            assertEquals("content://com.selrenix.wombodream/images/Harbour.jpg", send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java).toString())
        }
    }

    @Test
    fun theRemixSheetReusesTheArtworksPromptInCreateDream() {
        backend.state.publishArtwork("alice", "Harbour")

        openListing("Harbour").use {
            composeRule.onNodeWithText("Remix").performClick()
            composeRule.awaitText("Create with this prompt")
            // Variations are only offered on one's own artwork.
            assertFalse(hasText("Make variations"))
            composeRule.onNodeWithText("Create with this prompt").performClick()
            composeRule.awaitText("Harbour at dusk")
        }
    }

    @Test
    fun aSignedInViewerReportsAnotherMembersArtworkWithTheReasonPicked() {
        val dana = backend.state.userWithProfile(signInNewAccount(), "dana")
        val artId = backend.state.publishArtwork("alice", "Harbour")

        openListing("Harbour").use {
            openMoreActions()
            // Another member's artwork: the artist and a report are offered; delete, the
            // watermark-free download and the video are not.
            assertTrue(hasText(context.getString(R.string.view_artist_profile)) && hasText(context.getString(R.string.report)))
            assertFalse(hasText(context.getString(R.string.delete)) || hasText(context.getString(R.string.remove_watermark)))
            assertFalse(hasText(context.getString(R.string.download_video)))
            composeRule.onNodeWithText(context.getString(R.string.report)).performClick()
            composeRule.awaitText("Graphic violence")
            // Spam stays picked until another reason is tapped. The reasons sheet is taller than
            // the screen shows: its rows are tapped by their click action.
            composeRule.onNodeWithText("Graphic violence").performSemanticsAction(SemanticsActions.OnClick)
            composeRule.onNodeWithText("Submit").performSemanticsAction(SemanticsActions.OnClick)
            awaitBackend { reportsOn(artId).isNotEmpty() }
            assertEquals(mapOf(dana.id to "GRAPHIC_VIOLENCE"), reportsOn(artId))
            composeRule.awaitText(context.getString(R.string.community_dreams))
            assertFalse(hasText("\"Harbour at dusk\""))
        }
    }

    @Test
    fun deletingOnesOwnArtworkAsksFirstThenRemovesItOnTheBackEnd() {
        val token = signInNewAccount()
        val dana = backend.state.userWithProfile(token, "dana")
        backend.state.publishArtwork("dana", "Harbour", token)
        val artworks = { backend.state.gallery(dana, 20, null, "")["total"] }
        val delete = context.getString(R.string.delete)

        openListing("Harbour").use {
            openMoreActions()
            // One's own artwork: delete, the watermark-free download and the video are offered;
            // the artist and a report are not.
            assertTrue(hasText(delete) && hasText(context.getString(R.string.remove_watermark)))
            assertTrue(hasText(context.getString(R.string.download_video)))
            assertFalse(hasText(context.getString(R.string.view_artist_profile)) || hasText(context.getString(R.string.report)))
            composeRule.onNodeWithText(delete).performSemanticsAction(SemanticsActions.OnClick)
            composeRule.awaitText(context.getString(R.string.delete_photo))
            // "No" keeps the artwork; "Yes" deletes it on the back end and leaves the listing.
            composeRule.onNodeWithText(context.getString(R.string.alert_no)).performClick()
            composeRule.waitForIdle()
            assertFalse(hasText(context.getString(R.string.delete_photo)))
            assertEquals(1, artworks())
            openMoreActions()
            composeRule.onNodeWithText(delete).performSemanticsAction(SemanticsActions.OnClick)
            composeRule.awaitText(context.getString(R.string.delete_photo))
            composeRule.onNodeWithText(context.getString(R.string.alert_yes)).performClick()
            awaitBackend { artworks() == 0 }
            composeRule.awaitText(context.getString(R.string.community_dreams))
            assertFalse(hasText("\"Harbour at dusk\""))
        }
    }

    @Test
    fun theStyleFeedShowsTheStylesArtworksAndTriesTheStyle() {
        backend.state.publishArtwork("alice", "Harbour", styleId = 1)
        backend.state.publishArtwork("bob", "Orchard", styleId = 1)
        backend.state.publishArtwork("carol", "Skyline", styleId = 2)

        val contentViewModel = openStyleFeed("1")

        // The header names the style the back end describes; the feed holds that style's artworks only.
        composeRule.awaitText("Watercolor")
        composeRule.awaitText("Harbour")
        composeRule.awaitText("Orchard")
        assertTrue(hasText("@alice") && hasText("@bob"))
        assertTrue(!hasText("Skyline"))

        composeRule.onNodeWithText("Try this style").performClick()
        composeRule.awaitText("create_dream opened")
        assertEquals("Watercolor", contentViewModel.selectedArtStyle.value?.name)
        assertEquals("1", contentViewModel.selectedArtStyle.value?.id)
    }

    @Test
    fun leavingTheStyleFeedClearsTheSelectedStyleAndAStyleWithoutArtworksShowsNone() {
        backend.state.publishArtwork("alice", "Harbour", styleId = 1)

        val contentViewModel = openStyleFeed("3")
        composeRule.awaitText("Neon City")
        assertTrue(!hasText("Harbour"))

        composeRule.onNodeWithContentDescription("Back").performClick()
        composeRule.waitUntil(10_000) { contentViewModel.selectedFeedStyleStateFlow.value == null }
        assertNull(contentViewModel.selectedFeedStyleStateFlow.value)
    }
}
