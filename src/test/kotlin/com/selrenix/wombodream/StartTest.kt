/*
 * Robolectric tests that launch MainActivity against the BackendRule server. They check the first
 * screen, the update check, and whether the ad SDK starts. A Timber tree planted before each test
 * collects every logged message, and logged(prefix) searches that list to show what the app did or
 * did not do. After each test, the tree is removed and Firebase signs out.
 */
package com.selrenix.wombodream

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.testing.BackendRule
import com.selrenix.wombodream.testing.awaitText
import com.selrenix.wombodream.testing.becomePaid
import com.selrenix.wombodream.testing.idleUntil
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import timber.log.Timber

/**
 * The app's start: MainActivity with the real application and Hilt graph, on the back-end
 * stand-in. `mvn -B -ntp test -Dtest=StartTest` is also the README's start command: the launch test
 * saves the first screen to target/start/first-screen.png and prints the texts on it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    private val backend = BackendRule()
    private val composeRule = createEmptyComposeRule()

    // The back end runs, and the app is pointed at it, before any activity starts.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(composeRule)

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Written from whatever thread logs and read from the test thread, so every access holds its
     * lock.
     */
    private val logs = mutableListOf<String>()
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            synchronized(logs) { logs += message }
        }
    }

    @Before
    fun plantTree() = Timber.plant(tree)

    @After
    fun cleanUp() {
        Timber.uproot(tree)
        // Signing out keeps a user created by one test from being signed in for the next.
        FirebaseAuth.getInstance().signOut()
    }

    private fun logged(prefix: String) = synchronized(logs) { logs.any { it.startsWith(prefix) } }

    @Test
    fun theAppOpensOnItsFirstScreen() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val tryItOut = context.getString(R.string.try_it_out)
            // Waits until the text is present before asserting it is displayed.
            composeRule.awaitText(tryItOut)
            composeRule.onNodeWithText(tryItOut).assertIsDisplayed()
            composeRule.onNodeWithText(context.getString(R.string.action_create_an_account)).assertIsDisplayed()

            // What the start command shows: the screen as an image and its texts.
            scenario.onActivity { activity ->
                val root = activity.window.decorView
                // A view not yet laid out has a width or height of 0, and createBitmap rejects
                // zero sizes, so each dimension is raised to at least 1.
                val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                // The path is relative, so it resolves against the test's working directory;
                // mkdirs creates target/start if it is missing.
                val out = File("target/start/first-screen.png").apply { parentFile.mkdirs() }
                FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("First screen saved to ${out.absolutePath}")
            }
            // Matching the empty substring selects every node with text; the unmerged tree keeps
            // child texts separate instead of joining them into their parent.
            composeRule.onAllNodesWithText("", substring = true, useUnmergedTree = true).fetchSemanticsNodes()
                .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
                .forEach { println("On screen: $it") }
        }
    }

    @Test
    fun theUpdateCheckFindsNoUpdateAndTheAppStaysOpen() {
        ActivityScenario.launch(MainActivity::class.java).use {
            composeRule.awaitText(context.getString(R.string.try_it_out))
            // Runs the queued main-thread work before the log is searched for the failure message.
            shadowOf(Looper.getMainLooper()).idle()

            assertFalse(logged("Failed to update app"))
            composeRule.onNodeWithText(context.getString(R.string.try_it_out)).assertIsDisplayed()
        }
    }

    @Test
    fun theAdSdkStartsForAUserWithoutAnAccount() {
        ActivityScenario.launch(MainActivity::class.java).use {
            // Waits until some message starting with "Adapter name:" is logged, then requires one
            // that names MobileAds.
            idleUntil { logged("Adapter name:") }
            assertTrue(logged("Adapter name: com.google.android.gms.ads.MobileAds"))
        }
    }

    @Test
    fun noAdSdkStartsForAPremiumMember() {
        // A paid member: the back end records the purchase and the billing stand-in holds the
        // entitlement (test code only).
        val auth = FirebaseAuth.getInstance()
        // A random address gives each run a fresh account.
        val email = "${UUID.randomUUID()}@mail.test"
        var signedIn = false
        // Firebase reports completion through a listener, so the test waits on the flag.
        auth.createUserWithEmailAndPassword(email, "secret-1").addOnCompleteListener { signedIn = true }
        idleUntil { signedIn }
        val user = auth.currentUser!!
        var token: String? = null
        user.getIdToken(false).addOnSuccessListener { token = it.token }
        idleUntil { token != null }
        // Marks this token's user as paid on the back end before the app starts and reads the
        // membership.
        backend.state.becomePaid(token!!)

        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            var membership: Membership = Membership.Unknown
            idleUntil {
                // onActivity reads the view model's membership on the main thread, and it is read
                // again on each check until it is Premium.
                scenario.onActivity { membership = it.viewModel.membership.value }
                membership is Membership.Premium
            }
            assertTrue(membership is Membership.Premium)
            shadowOf(Looper.getMainLooper()).idle()
            // Neither the adapter message nor the Appodeal start message may appear for a paying
            // member.
            assertFalse(logged("Adapter name:"))
            assertFalse(logged("Appodeal initialization"))
        }
    }
}
