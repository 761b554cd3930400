package com.selrenix.wombodream.jobs

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.selrenix.wombodream.R
import com.selrenix.wombodream.testing.BackendRule
import com.selrenix.wombodream.testing.openGalleryFromWelcome
import kotlin.math.abs
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The output grid and the result screen's jobs (J47-J56), driven from MainActivity on the back-end stand-in. */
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
    fun signOut() = auth.signOut()

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun has(text: String) =
        composeRule.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    private fun count(description: String) =
        composeRule.onAllNodesWithContentDescription(description, useUnmergedTree = true).fetchSemanticsNodes().size

    private fun awaitText(text: String) = composeRule.waitUntil(30_000) { has(text) }

    private fun tap(text: String) {
        awaitText(text)
        composeRule.onAllNodesWithText(text).onFirst().apply { runCatching { performScrollTo() } }.performClick()
        composeRule.waitForIdle()
    }

    private fun currentToken(): String {
        var token: String? = null
        idleUntil { auth.currentUser != null }
        auth.currentUser!!.getIdToken(false).addOnSuccessListener { token = it.token }
        idleUntil { token != null }
        return token!!
    }

    private fun signInNewAccount() {
        var done = false
        auth.createUserWithEmailAndPassword("${UUID.randomUUID()}@mail.test", "secret-1").addOnCompleteListener { done = true }
        idleUntil { done }
    }

    /** From the gallery through the create screen (the round create button) to the output grid, with [prompt] sent. */
    private fun createDream(prompt: String) {
        val size = 72 * context.resources.displayMetrics.density
        val button = composeRule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .first { abs(it.size.width - size) < 2 && abs(it.size.height - size) < 2 }
        composeRule.onRoot().performTouchInput { click(button.boundsInRoot.center) }
        awaitText(str(R.string.create_artwork))
        awaitText("Watercolor")
        composeRule.onNodeWithSetText().performTextReplacement(prompt)
        composeRule.waitForIdle()
        tap(str(R.string.create))
        awaitText("Select output")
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
        composeRule.waitUntil(30_000) { count("Output") > 0 }
        chooseOutput()
        tap("Continue")
        awaitText(str(R.string.add_title))
    }

    @Test
    fun j47_j48_theGridShowsTheFinishedOutputAndLocksTheOthersForAFreeUser() {
        composeRule.openGalleryFromWelcome(context).use {
            createDream("a lantern on a quiet pier")
            val user = backend.state.user(currentToken())
            idleUntil { user.promptHistory.isNotEmpty() }
            assertEquals(listOf("a lantern on a quiet pier"), user.promptHistory)
            // Polling brings the output; a free user's three other slots stay locked.
            composeRule.waitUntil(30_000) { count("Output") > 0 }
            assertEquals(3, count("Locked output"))
            // Continue waits for a chosen output.
            tap("Continue")
            assertTrue(has("Select output"))
            chooseOutput()
            tap("Continue")
            awaitText(str(R.string.add_title))
        }
    }
}
