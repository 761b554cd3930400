package com.selrenix.wombodream.jobs

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.provider.MediaStore
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.selrenix.wombodream.MainActivity
import com.selrenix.wombodream.R
import com.selrenix.wombodream.composables.screens.ViewGalleryArtworkScreen
import com.selrenix.wombodream.composables.utils.StyleFeedRoute
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.testing.BackendRule
import com.selrenix.wombodream.testing.publishArtwork
import com.selrenix.wombodream.testing.savedMedia
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.testing.awaitText
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.selrenix.wombodream.testing.awaitDescription
import com.selrenix.wombodream.testing.idleUntil
import com.selrenix.wombodream.testing.openGalleryFromWelcome
import com.selrenix.wombodream.testing.signInNewAccount
import com.selrenix.wombodream.testing.userWithProfile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
 * The gallery artwork viewer (route view_gallery_art) on the back-end stand-in. The member's own
 * artwork opens from a notification; another artist's opens from the style feed, which no screen of
 * the app navigates to yet (see ArtworkJobsTest), so there MainActivity's content is replaced by the
 * two routes as MainScreenContent wires them. Opening an artwork from the style feed is checked too.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class GalleryArtJobsTest {
    private val backend = BackendRule()
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(composeRule)

    private var host: ActivityController<MainActivity>? = null

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun stop() {
        host?.pause()?.stop()?.destroy()
        FirebaseAuth.getInstance().signOut()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
    }

    @Test
    fun anArtworkOpenedFromTheStyleFeedShowsInTheViewerAndIsSharedAndDownloaded() {
        backend.state.publishArtwork("bob", "Orchard")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { host = it }
        val activity = controller.get()
        val contentViewModel = ViewModelProvider(activity)[DreamContentViewModel::class.java]
        contentViewModel.onFeaturedStyleForFeedSelected("1")
        activity.setContent {
            WomboDreamTheme(false) {
                val navController = rememberNavController()
                NavHost(navController, startDestination = "style_feed") {
                    composable("style_feed") { StyleFeedRoute(contentViewModel, navController)(it) }
                    composable("view_gallery_art") {
                        ViewGalleryArtworkScreen(
                            appAnalytics = activity.analytics,
                            dreamPreferences = activity.dreamPreferences,
                            contentViewModel = contentViewModel,
                            onDreamDeleted = { navController.popBackStack() },
                            openBenefitsPage = {},
                            onBackPressed = { navController.popBackStack() }
                        )
                    }
                }
            }
        }

        composeRule.awaitText("Orchard")
        composeRule.onNodeWithText("Orchard").performClick()

        // The viewer's artist bar names the artwork and its artist, above the share button.
        composeRule.awaitText("@bob")
        val share = context.getString(R.string.share)
        composeRule.awaitText(share)
        composeRule.onNodeWithText(share).performClick()

        // The image is fetched from the stand-in and offered to the system share sheet.
        val shadow = shadowOf(activity)
        val deadline = System.currentTimeMillis() + 30_000
        while (shadow.peekNextStartedActivityForResult() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            composeRule.waitForIdle()
        }
        val started = shadow.nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        val send = started.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Orchard", send.getStringExtra(Intent.EXTRA_TITLE))

        // Download: the app bar's icon opens the export sheet, whose image download saves to Pictures.
        composeRule.onNodeWithContentDescription("Download").performClick()
        composeRule.awaitText(context.getString(R.string.download_image))
        composeRule.onNodeWithText(context.getString(R.string.download_image)).performClick()
        val (path, bytes) = composeRule.savedMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        assertEquals("Pictures/Dream Artworks", path)
        assertNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
    }

    @Test
    fun myArtworkOpenedFromANotificationIsPrintedAndDeletedAndItsVideoIsPremium() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("android_buy_art_enabled" to true))
        val token = signInNewAccount()
        val carol = backend.state.userWithProfile(token, "carol")
        val lagoon = backend.state.publishArtwork("carol", "Lagoon", token)
        backend.state.likeDream(backend.state.userWithProfile("seed:bob", "bob"), lagoon, "")

        composeRule.openGalleryFromWelcome(context).use { scenario ->
            composeRule.onNodeWithContentDescription("profile").performClick()
            composeRule.awaitText("carol")
            composeRule.onNodeWithContentDescription("notification").performClick()
            composeRule.awaitText("bob")
            composeRule.onNodeWithText("bob").performClick()

            // Buy print opens the shop page of the link the back end made for the artwork's task.
            composeRule.awaitText(context.getString(R.string.action_buy_print))
            composeRule.onNodeWithText(context.getString(R.string.action_buy_print)).performClick()
            var view: Intent? = null
            idleUntil { composeRule.waitForIdle(); scenario.onActivity { view = shadowOf(it).nextStartedActivity }; view != null }
            assertEquals(Intent.ACTION_VIEW, view!!.action)
            assertNotNull(backend.state.printPage(view!!.data!!.lastPathSegment!!, ""))

            // The generation video is a premium perk: a free member is shown its benefits and led to the plans.
            composeRule.onNodeWithContentDescription("Download").performClick()
            composeRule.awaitText(context.getString(R.string.download_video))
            composeRule.onNodeWithText(context.getString(R.string.download_video)).performClick()
            composeRule.awaitText(context.getString(R.string.view_all_benefits))
            composeRule.onNodeWithText(context.getString(R.string.view_all_benefits)).performClick()
            composeRule.awaitText(context.getString(R.string.restore_subscription))
            // Back from the plans, then back once more closes the sheet (its shown state is saved with the viewer).
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            composeRule.awaitDescription("Delete")
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

            // Delete, once confirmed, removes the artwork on the back end and leaves the viewer.
            composeRule.awaitDescription("Delete")
            composeRule.onNodeWithContentDescription("Delete").performClick()
            composeRule.awaitText(context.getString(R.string.alert_yes))
            composeRule.onNodeWithText(context.getString(R.string.alert_yes)).performClick()
            composeRule.awaitText(context.getString(R.string.activity))
            assertEquals(0, backend.state.gallery(carol, 10, null, "")["total"])
        }
    }
}
