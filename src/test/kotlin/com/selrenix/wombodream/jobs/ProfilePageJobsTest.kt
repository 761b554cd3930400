/*
 * Drives the gallery's Profile tab end to end under Robolectric. Each test seeds accounts,
 * artworks and likes straight into backend.state, then opens the tab through openProfileTab and
 * waits on Compose nodes for what the app fetched. Seeding comes first, so the tab's first load
 * already sees the data. The rule chain starts backend before the Compose rule and stops it after,
 * so the back end outlives any activity. signOut clears the Firebase session after each test, so
 * the next one starts signed out.
 */
package com.selrenix.wombodream.jobs

import android.content.Context
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.selrenix.wombodream.R
import com.selrenix.wombodream.testing.BackendRule
import com.selrenix.wombodream.testing.awaitDescription
import com.selrenix.wombodream.testing.awaitText
import com.selrenix.wombodream.testing.hasText
import com.selrenix.wombodream.testing.openGalleryFromWelcome
import com.selrenix.wombodream.testing.publishArtwork
import com.selrenix.wombodream.testing.signInNewAccount
import com.selrenix.wombodream.testing.userWithProfile
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The gallery's Profile tab from MainActivity on the back-end stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ProfilePageJobsTest {
    private val backend = BackendRule()
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(composeRule)

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    /**
     * Returns the scenario from openGalleryFromWelcome so callers can close it with use; the
     * profile tap runs only once the gallery is open.
     */
    private fun openProfileTab() = composeRule.openGalleryFromWelcome(context).also {
        composeRule.onNodeWithContentDescription("profile").performClick()
    }

    @Test
    fun signedOutTheProfileTabOffersTheSignUpAndSignInSheets() {
        val signUpHeader = context.getString(R.string.create_an_account_bottom_sheet_header)
        val signInHeader = context.getString(R.string.sign_in_to_dream)
        openProfileTab().use {
            composeRule.onAllNodesWithText(context.getString(R.string.action_create_an_account))[0].performClick()
            // Both headers are checked, because opening one sheet must also leave the other
            // hidden.
            composeRule.waitUntil(10_000) { shown(signUpHeader) && !shown(signInHeader) }
            // The sheet's own sign-in link (the page's link lies under the sheet's scrim).
            val signIn = composeRule.onAllNodesWithText(context.getString(R.string.already_have_an_account))
            // Takes the last matching node, index 1 when there are two matches, which the comment
            // above expects to be the sheet's.
            signIn[signIn.fetchSemanticsNodes().size - 1].performClick()
            composeRule.waitUntil(10_000) { shown(signInHeader) && !shown(signUpHeader) }
        }
    }

    /** The sheets stay composed while hidden: only a shown one is on screen. */
    private fun shown(text: String) = runCatching { composeRule.onNodeWithText(text).assertIsDisplayed() }.isSuccess

    @Test
    fun aSignedInUserSeesTheirDreamsAndTheDreamsTheyLiked() {
        val token = signInNewAccount()
        // carol is the signed-in account's own profile, so Lagoon belongs on the tab's first list,
        // while alice's Harbour is liked by carol and belongs only under Liked.
        val carol = backend.state.userWithProfile(token, "carol")
        backend.state.publishArtwork("carol", "Lagoon", token)
        val harbour = backend.state.publishArtwork("alice", "Harbour")
        backend.state.likeDream(carol, harbour, "")

        openProfileTab().use {
            composeRule.awaitText("carol")
            composeRule.awaitDescription("Lagoon")
            // Before Liked is chosen, no creator handle of alice may show, so the first list holds
            // only carol's own dreams.
            assertFalse(composeRule.hasText("@alice"))
            composeRule.onNodeWithText("Liked").performClick()
            composeRule.awaitDescription("Harbour")
            composeRule.awaitText("@alice")
        }
    }

    @Test
    fun theBellOpensTheLikesOthersGaveMyDreams() {
        val token = signInNewAccount()
        backend.state.userWithProfile(token, "carol")
        val lagoon = backend.state.publishArtwork("carol", "Lagoon", token)
        // A second user, seed:bob, likes carol's Lagoon, which gives the bell's activity list one
        // row from bob.
        backend.state.likeDream(backend.state.userWithProfile("seed:bob", "bob"), lagoon, "")

        openProfileTab().use {
            composeRule.awaitText("carol")
            composeRule.onNodeWithContentDescription("notification").performClick()
            composeRule.awaitText(context.getString(R.string.activity))
            composeRule.awaitText("bob")
            composeRule.awaitText("Lagoon", substring = true)
            // The row opens the liked artwork in the gallery viewer as the member's own: it can be deleted there.
            composeRule.onNodeWithText("bob").performClick()
            composeRule.awaitDescription("Delete")
        }
    }
}
