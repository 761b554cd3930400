/*
 * Exercises the settings screen from MainActivity against the back end that BackendRule serves on
 * a local port. signedInUser creates a Firebase account and its back-end profile. openSettings
 * launches the app and taps through whatever screens lie between launch and settings. Each test
 * then works a control and checks the result in the dream_preferences file, in backend.state, in
 * the local database or in the intents Robolectric recorded. signedInUser sets email, which the
 * reset-password test reads, so it must run before openSettings. signOut after each test leaves
 * Firebase without a user for the next.
 */
package com.selrenix.wombodream.jobs

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.database.sqlite.SQLiteDatabase
import android.graphics.BitmapFactory
import android.os.Looper
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonObject
import com.selrenix.wombodream.MainActivity
import com.selrenix.wombodream.R
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.testing.BackendRule
import com.selrenix.wombodream.testing.awaitCropperImage
import com.selrenix.wombodream.testing.tapNextWithFramesHeldUntil
import com.selrenix.wombodream.testing.awaitDescription
import com.selrenix.wombodream.testing.becomePaid
import com.selrenix.wombodream.testing.openGalleryFromWelcome
import com.selrenix.wombodream.testing.publishArtwork
import com.selrenix.wombodream.testing.signInNewAccount
import com.selrenix.wombodream.testing.userWithProfile
import com.selrenix.wombodream.testing.awaitText
import com.selrenix.wombodream.testing.idleUntil
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/**
 * The settings jobs, from MainActivity on the back-end stand-in: a signed-in member who
 * has been through onboarding opens settings from the profile tab.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ProfileSettingsJobsTest {
    private val backend = BackendRule()
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(composeRule)

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A getter, so every use calls FirebaseAuth.getInstance instead of keeping an instance from
     * construction time.
     */
    private val auth get() = FirebaseAuth.getInstance()
    private val preferences get() = context.getSharedPreferences("dream_preferences", Context.MODE_PRIVATE)
    private lateinit var email: String

    @After
    fun signOut() = auth.signOut()

    /**
     * Returns true when at least one node carries the text, without waiting or throwing, so it can
     * be polled inside a loop.
     */
    private fun shows(text: String, substring: Boolean = false) =
        composeRule.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()

    private fun described(description: String) =
        composeRule.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty()

    private fun string(id: Int) = context.getString(id)

    /** A member with a profile; a [paid] one (purchase recorded by test code only) has also been through onboarding. */
    private fun signedInUser(username: String, paid: Boolean = false): String {
        // A random address per call keeps the accounts of different tests apart.
        email = "${UUID.randomUUID()}@mail.test"
        var done = false
        // Account creation completes asynchronously; the done flag is set by the listener and
        // polled by idleUntil.
        auth.createUserWithEmailAndPassword(email, "secret-1").addOnCompleteListener { done = true }
        idleUntil { done }
        var token: String? = null
        // Passing false takes the cached ID token instead of forcing a refresh; the token string
        // is what backend.state looks users up by.
        auth.currentUser!!.getIdToken(false).addOnSuccessListener { token = it.token }
        idleUntil { token != null }
        // The profile holds only the username; the last argument is the base URL built from
        // backend.port.
        backend.state.createProfile(
            backend.state.user(token!!),
            JsonObject().apply { addProperty("username", username) },
            "http://localhost:${backend.port}"
        )
        // commit writes synchronously, so the onboarded flag is stored before MainActivity
        // launches and reads it.
        if (paid) {
            preferences.edit().putBoolean("user_has_onboarded_key", true).commit()
            backend.state.becomePaid(token!!)
        }
        return token!!
    }

    /**
     * Starts the app and opens settings: a free member leaves the welcome screen by "Try it out" and
     * the premium page by back, then takes the gallery's profile tab and its settings gear.
     */
    private fun openSettings(): ActivityScenario<MainActivity> {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        val restore = string(R.string.restore_subscription)
        val haptic = string(R.string.haptic_feedback_label)
        val tryItOut = string(R.string.try_it_out)
        val later = string(R.string.maybe_later)
        // The loop has a 40-second budget; after it, awaitText waits for the haptic label again.
        val deadline = System.currentTimeMillis() + 40_000
        // The haptic label marks the settings screen. Each pass takes the first branch that
        // matches, in the order listed, so when both the settings gear and the profile tab are
        // present, the gear is tapped.
        while (!shows(haptic) && System.currentTimeMillis() < deadline) {
            when {
                shows(tryItOut) -> composeRule.onNodeWithText(tryItOut).performClick()
                shows(later) -> composeRule.onNodeWithText(later).performClick()
                // The restore button marks the premium page, which is left by a system back sent
                // through the activity's dispatcher.
                shows(restore) -> scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                described("settings") -> composeRule.onNodeWithContentDescription("settings").performClick()
                described("profile") -> composeRule.onNodeWithContentDescription("profile").performClick()
            }
            // Twenty rounds of idling the main looper and sleeping 50 ms, about a second per pass,
            // let the tapped screen appear before the next probe.
            repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        }
        composeRule.awaitText(haptic)
        return scenario
    }

    @Test
    fun loggingOutSignsOutEverywhereAndWipesLocalData() {
        signedInUser("leaver", paid = true)
        openSettings().use { scenario ->
            composeRule.onNodeWithText(string(R.string.action_log_out)).performClick()
            // Logging out returns to the welcome screen, recognised by its Try it out button.
            composeRule.awaitText(string(R.string.try_it_out))
            // The member is signed out; the app goes on as a new anonymous user.
            assertNull(auth.currentUser?.email)
            // The onboarded flag that signedInUser set for the paid member must be cleared by
            // logout.
            assertFalse(preferences.getBoolean("user_has_onboarded_key", false))
            var membership: Membership = Membership.Unknown
            // Membership is read on the main thread through onActivity and must leave Unknown for
            // a state that is not Premium, even though the member had been paid.
            idleUntil {
                scenario.onActivity { membership = it.viewModel.membership.value }
                membership !is Membership.Premium && membership != Membership.Unknown
            }
            // The app's database is opened read-only, and local_user_profile is polled until it
            // holds no rows.
            val db = SQLiteDatabase.openDatabase(context.getDatabasePath("dream_database").path, null, SQLiteDatabase.OPEN_READONLY)
            db.use { idleUntil { count(it, "local_user_profile") == 0L } }
        }
    }

    /** The settings switches, top to bottom: private account, haptics, multiple outputs, dark mode. */
    private fun switch(index: Int) = composeRule.onAllNodes(isToggleable())[index].performScrollTo()

    /**
     * Blocks until the view model reports Premium. The dark mode and multiple outputs test waits
     * on it before working those switches.
     */
    private fun paidMembershipLoaded(scenario: ActivityScenario<MainActivity>) = idleUntil {
        var membership: Membership = Membership.Unknown
        scenario.onActivity { membership = it.viewModel.membership.value }
        membership is Membership.Premium
    }

    /** The URL of each web page the app asked the system to open, in order. */
    private fun openedPages(scenario: ActivityScenario<MainActivity>): List<String> {
        val pages = mutableListOf<String>()
        scenario.onActivity { activity ->
            while (true) {
                val intent = shadowOf(activity).nextStartedActivity ?: break
                // Every recorded start must be a VIEW intent with a data URL; anything else fails
                // the test.
                assertEquals(Intent.ACTION_VIEW, intent.action)
                pages += intent.dataString!!
            }
        }
        // Robolectric hands back the latest first.
        return pages.reversed()
    }

    @Test
    fun thePrivateAccountSwitchMakesTheProfilePrivateOnTheBackEnd() {
        val token = signedInUser("shade")
        openSettings().use {
            composeRule.awaitText(string(R.string.private_account))
            // Switch 0 is the private account switch, off for the public profile signedInUser
            // creates.
            switch(0).assertIsOff()
            switch(0).performClick()
            // The back end's isPublic is polled first, then the switch, then the stored
            // user_profile_public_key.
            idleUntil { backend.state.user(token).profile?.isPublic == false }
            composeRule.waitUntil(30_000) { runCatching { switch(0).assertIsOn() }.isSuccess }
            assertFalse(preferences.getBoolean("user_profile_public_key", true))
        }
    }

    @Test
    fun theHapticSwitchIsStoredInThePreferences() {
        signedInUser("buzz")
        openSettings().use {
            // Haptics start on. The change is checked straight after the click, with no wait, so
            // the preference must already be written.
            switch(1).assertIsOn()
            switch(1).performClick()
            switch(1).assertIsOff()
            assertFalse(preferences.getBoolean("haptic_feedback_enabled_key", true))
        }
    }

    @Test
    fun multipleOutputsAreLockedForAFreeMember() {
        signedInUser("plain")
        openSettings().use {
            // For a free member the tap opens the Create more outputs sheet, leaves the switch
            // off, and writes no multi_output_enabled_key at all.
            switch(2).performClick()
            composeRule.awaitText("Create more outputs")
            switch(2).assertIsOff()
            assertFalse(preferences.contains("multi_output_enabled_key"))
            // View all benefits leads on to the premium page, recognised by its restore button.
            composeRule.onNodeWithText("View all benefits").performClick()
            composeRule.awaitText(string(R.string.restore_subscription))
        }
    }

    @Test
    fun aPaidMemberTurnsOnDarkModeAndMultipleOutputs() {
        signedInUser("nightowl", paid = true)
        openSettings().use { scenario ->
            paidMembershipLoaded(scenario)
            switch(3).performClick()
            composeRule.waitUntil(30_000) { runCatching { switch(3).assertIsOn() }.isSuccess }
            // Dark mode is stored as the string DARK_MODE under dream_color_mode_key.
            assertEquals("DARK_MODE", preferences.getString("dream_color_mode_key", null))
            switch(2).performClick()
            composeRule.waitUntil(30_000) { runCatching { switch(2).assertIsOn() }.isSuccess }
            assertTrue(preferences.getBoolean("multi_output_enabled_key", false))
            // A paid member's tap toggles the switch directly, so the sheet never appears.
            assertFalse(shows("Create more outputs"))
        }
    }

    @Test
    fun resetPasswordSendsTheInstructionsToTheMembersEmail() {
        signedInUser("forgetful")
        openSettings().use {
            composeRule.onNodeWithText(string(R.string.action_reset_password)).performScrollTo().performClick()
            // The reset sheet shows the member's address, the one signedInUser stored in email.
            composeRule.awaitText(email)
            composeRule.onNodeWithText(string(R.string.send_instructions)).performClick()
            composeRule.awaitText(string(R.string.password_reset_email_sent))
            // Reads the private passwordResetOutbox field of FirebaseAuth by reflection, under the
            // auth instance's lock, and expects exactly one entry for this address.
            val outbox = FirebaseAuth::class.java.getDeclaredField("passwordResetOutbox").apply { isAccessible = true }
            assertEquals(listOf(email), synchronized(auth) { (outbox.get(auth) as List<*>).filter { it == email } })
        }
    }

    @Test
    fun theSocialIconsOpenDiscordInstagramAndTwitter() {
        signedInUser("social")
        openSettings().use { scenario ->
            openedPages(scenario)
            listOf("Discord", "Instagram", "Twitter").forEach {
                composeRule.onNodeWithContentDescription(it).performScrollTo().performClick()
            }
            // Only hosts are compared, in tap order, so paths and query strings can change without
            // breaking the test.
            val hosts = openedPages(scenario).map { Uri.parse(it).host }
            assertEquals(listOf("discord.gg", "instagram.com", "twitter.com"), hosts)
        }
    }

    @Test
    fun theAcknowledgementsSheetOpensThePagesOfThoseThanked() {
        signedInUser("grateful")
        openSettings().use { scenario ->
            openedPages(scenario)
            composeRule.onNodeWithText(string(R.string.acknowledgements)).performScrollTo().performClick()
            composeRule.awaitText("Geoffrey Hinton")
            composeRule.onNodeWithText("Geoffrey Hinton").performClick()
            composeRule.onNodeWithText("Stability AI").performClick()
            // The two thanked names open their exact pages, compared in tap order.
            assertEquals(listOf("https://www.cs.toronto.edu/~hinton/", "https://stability.ai/"), openedPages(scenario))
        }
    }

    @Test
    fun aDevicePhotoIsCroppedAndUploadedAsTheProfilePhoto() {
        val token = signedInUser("portrait")
        // Both read permissions are granted, so the picker can read media whichever one the app
        // checks.
        shadowOf(context as Application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Registers CreateJobsTest's DevicePhotos provider under the MediaStore authority, so the
        // picker's media query returns its photos.
        Robolectric.setupContentProvider(CreateJobsTest.DevicePhotos::class.java, MediaStore.AUTHORITY)
        openSettings().use { scenario ->
            composeRule.onNodeWithContentDescription("profile picture").performClick()
            composeRule.awaitText(string(R.string.camera_roll))
            val devicePhoto = CreateJobsTest.DevicePhotos.tile
            // Waits for the picker grid to show a device photo tile, then taps the first one.
            composeRule.waitUntil(30_000) { composeRule.onAllNodes(devicePhoto).fetchSemanticsNodes().isNotEmpty() }
            composeRule.onAllNodes(devicePhoto)[0].performClick()
            composeRule.awaitCropperImage(scenario)
            // The crop reaches the pre-signed photo slot of the member's profile, before the picker has entered again
            // behind the cropper; the settings follow all the same.
            composeRule.tapNextWithFramesHeldUntil(string(R.string.action_next)) { backend.state.user(token).photo != null }
            val photo = backend.state.user(token).photo!!
            // The bytes stored for the member must decode as a bitmap, so what was uploaded is an
            // image.
            assertNotNull(BitmapFactory.decodeByteArray(photo, 0, photo.size))
            // Settings must come back; waitForIdle inside the condition lets the screen recompose
            // between checks.
            composeRule.waitUntil(30_000) { composeRule.waitForIdle(); shows(string(R.string.haptic_feedback_label)) }
        }
    }

    @Test
    fun anotherMembersProfileShowsTheirWorks_takesALike_andAReportOfTheProfile() {
        val token = signInNewAccount()
        val me = backend.state.userWithProfile(token, "carol")
        // Harbour is liked by carol beforehand and Meadow is not, so on alice's page the single
        // node described like is expected to be Meadow's.
        val harbour = backend.state.publishArtwork("alice", "Harbour")
        val meadow = backend.state.publishArtwork("alice", "Meadow")
        backend.state.likeDream(me, harbour, "")
        composeRule.openGalleryFromWelcome(context).use {
            composeRule.onNodeWithContentDescription("profile").performClick()
            composeRule.awaitText("carol")
            composeRule.onNodeWithText("Liked").performClick()
            composeRule.awaitText("@alice")
            composeRule.onNodeWithText("@alice", useUnmergedTree = true).performClick()
            // alice's page: both her works; the one not liked yet takes a like.
            composeRule.awaitDescription("Meadow")
            composeRule.awaitDescription("Harbour")
            composeRule.onNodeWithContentDescription("like", useUnmergedTree = true).performClick()
            // Polls the back end's list of dreams liked by carol until meadow's id appears among
            // its edges' nodes.
            idleUntil {
                (backend.state.dreamsLikedByUser(me, me.id, 10, null, "")["edges"] as List<*>)
                    .any { ((it as Map<*, *>)["node"] as Map<*, *>)["id"].toString() == meadow }
            }
            composeRule.onNodeWithContentDescription("settings").performClick()
            composeRule.onNodeWithText(string(R.string.report_profile)).performClick()
            composeRule.awaitText("Nudity or pornography")
            composeRule.onNodeWithText("Nudity or pornography").performClick()
            composeRule.onNodeWithText("Submit").performClick()
            // The report is stored in seed:alice's reportedBy map under carol's id, with the
            // reason code NUDITY_OR_PORN.
            idleUntil { backend.state.user("seed:alice").reportedBy[me.id] == "NUDITY_OR_PORN" }
            composeRule.awaitText("carol")
        }
    }

    /**
     * Reads the single COUNT(*) row. The table name is spliced into the SQL text, so only literal
     * names from this file are passed in.
     */
    private fun count(db: SQLiteDatabase, table: String): Long =
        db.rawQuery("SELECT COUNT(*) FROM $table", null).use { it.moveToFirst(); it.getLong(0) }
}
