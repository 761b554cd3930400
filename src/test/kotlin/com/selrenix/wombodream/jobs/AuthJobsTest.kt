/*
 * Drives MainActivity with Compose test finders and Robolectric. Each test starts from the welcome
 * screen through launch, except the paywall test, which sets the onboarded flag first. RuleChain
 * makes the back-end rule the outer one, so it is set up before the compose rule and torn down
 * after it. Assertions read the signed-in user from the shared FirebaseAuth instance, which is
 * signed out after each test. Analytics and crash checks compare against counts taken before the
 * action, so events from earlier tests never count.
 */
package com.selrenix.wombodream.jobs

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonObject
import com.selrenix.wombodream.MainActivity
import com.selrenix.wombodream.R
import com.selrenix.wombodream.backend.BackendServer
import com.selrenix.wombodream.testing.AppDriver.analyticsEvents
import com.selrenix.wombodream.testing.AppDriver.context
import com.selrenix.wombodream.testing.AppDriver.crashReports
import com.selrenix.wombodream.testing.AppDriver.text
import com.selrenix.wombodream.testing.BackendRule
import com.selrenix.wombodream.testing.awaitText
import com.selrenix.wombodream.testing.idleUntil
import java.time.Duration
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * The welcome screen, its account sheets and the sign-up, sign-in, password and username flows,
 * from MainActivity on the back-end, auth and billing stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
// A phone-sized screen: the account sheets are taller than the default one.
@Config(qualifiers = "w411dp-h891dp")
class AuthJobsTest {
    private val backend = BackendRule()
    private val composeRule = createEmptyComposeRule()

    /**
     * Rules listed outermost first: backend wraps composeRule.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(composeRule)

    /**
     * Assertions read currentUser here to see who the app's flows signed in.
     */
    private val auth = FirebaseAuth.getInstance()

    @After
    fun signOut() = auth.signOut()

    /**
     * Waiting for try_it_out means each test starts with the welcome screen composed; callers use
     * the scenario in use{}, which closes the activity.
     */
    private fun launch(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also { composeRule.awaitText(text(R.string.try_it_out)) }

    /** Waits until a node with [text] is on screen (a hidden sheet's content is composed but off screen). */
    private fun awaitShown(text: String) = composeRule.waitUntil(30_000) {
        // The finder also matches composed nodes of hidden sheets; assertIsDisplayed throws for
        // those, and runCatching turns that into false, so only a visible match ends the wait.
        val nodes = composeRule.onAllNodesWithText(text)
        (0 until nodes.fetchSemanticsNodes().size).any { i ->
            runCatching { nodes[i].assertIsDisplayed() }.isSuccess
        }
    }

    /**
     * Clicks the first displayed match rather than the first match, since a hidden sheet can hold
     * the same text.
     */
    private fun click(text: String) {
        awaitShown(text)
        val nodes = composeRule.onAllNodesWithText(text)
        (0 until nodes.fetchSemanticsNodes().size)
            .first { i -> runCatching { nodes[i].assertIsDisplayed() }.isSuccess }
            .let { nodes[it].performClick() }
    }

    /**
     * onNode needs exactly one node with a set-text action, so this expects each page to show a
     * single text field; replacement overwrites whatever the field held.
     */
    private fun type(value: String) = composeRule.onNode(hasSetTextAction()).performTextReplacement(value)

    /** Types [email] on the email page and continues once Continue turns on. */
    private fun continueWithEmail(email: String) {
        type(email)
        // Continue turns on only once the field's value is accepted, so clicking straight away
        // could hit a disabled button.
        composeRule.waitUntil(5_000) {
            runCatching { composeRule.onNodeWithText(text(R.string.continue_text)).assertIsEnabled() }.isSuccess
        }
        composeRule.onNodeWithText(text(R.string.continue_text)).performClick()
    }

    /**
     * The first eight characters of a random UUID make each address new, so sign-ups never meet an
     * existing account.
     */
    private fun newEmail() = "${UUID.randomUUID().toString().take(8)}@mail.test"

    /** An email account in the auth stand-in, signed out again. */
    private fun emailAccount(password: String): String {
        val email = newEmail()
        var done = false
        // The listener runs on either outcome of the task and only flips done.
        auth.createUserWithEmailAndPassword(email, password).addOnCompleteListener { done = true }
        // Blocks until the creation task has completed.
        idleUntil { done }
        // Creating the account signs it in; signing out leaves the app to start from the welcome
        // screen.
        auth.signOut()
        return email
    }

    @Test
    fun anOnboardedUserWithoutPremiumOpensOnThePaywall() {
        // commit writes synchronously, so the flag is stored before the activity reads it at
        // launch.
        context.getSharedPreferences("dream_preferences", Context.MODE_PRIVATE).edit()
            .putBoolean("user_has_onboarded_key", true).commit()
        // analyticsEvents() is a running list; drop(before) keeps only events logged from here on.
        val before = analyticsEvents().size

        ActivityScenario.launch(MainActivity::class.java).use {
            // The restore-subscription text marks the paywall.
            composeRule.awaitText(text(R.string.restore_subscription))
            // The plans of the billing stand-in's offering.
            composeRule.awaitText("\$59.99 per year", substring = true)
            composeRule.onNodeWithText("MONTHLY").assertIsDisplayed()
            // The welcome screen is skipped entirely for an onboarded user.
            assertTrue(composeRule.onAllNodesWithText(text(R.string.try_it_out)).fetchSemanticsNodes().isEmpty())
            idleUntil { "get_premium_viewed" in analyticsEvents().drop(before) }
            assertTrue("get_premium_viewed" in analyticsEvents().drop(before))

            // Back, after longer than the splash state's five-second hold: the gallery, and no paywall again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
            it.onActivity { activity -> activity.onBackPressedDispatcher.onBackPressed() }
            composeRule.awaitText(text(R.string.community_dreams))
            composeRule.waitForIdle()
            // Back from the paywall does not bring the paywall up again.
            assertTrue(composeRule.onAllNodesWithText(text(R.string.restore_subscription)).fetchSemanticsNodes().isEmpty())
        }
    }

    @Test
    fun tryItOutSignsInAnonymouslyAndOpensThePaywallBeforeTheFeed() {
        val before = analyticsEvents().size
        launch().use { scenario ->
            click(text(R.string.try_it_out))
            composeRule.awaitText(text(R.string.restore_subscription))
            // Try it out signs in an anonymous user before the paywall opens.
            assertTrue(auth.currentUser!!.isAnonymous)
            idleUntil { "onboarding_started" in analyticsEvents().drop(before) }
            assertTrue("onboarding_started" in analyticsEvents().drop(before))
            // Back through the dispatcher, the same path a system back press takes.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            composeRule.awaitText(text(R.string.community_dreams))
        }
    }

    @Test
    fun createAnAccountSheetOffersEmailGoogleAndApple() {
        launch().use {
            click(text(R.string.action_create_an_account))
            awaitShown(text(R.string.create_an_account_bottom_sheet_header))
            // assertExists checks only that the option is in the tree, not that it is on screen.
            composeRule.onNodeWithText(text(R.string.continue_with_google)).assertExists()
            composeRule.onNodeWithText(text(R.string.continue_with_apple)).assertExists()

            click(text(R.string.signup_with_email))
            composeRule.awaitText(text(R.string.enter_email))
            // The same label is still displayed once the email page is open.
            composeRule.onNodeWithText(text(R.string.signup_with_email)).assertIsDisplayed()
        }
    }

    @Test
    fun signInSheetOffersEmailGoogleAndAppleAndSwitchesToSignUp() {
        launch().use {
            // This label is matched as a literal rather than a resource string.
            click("Already have an account? Sign in")
            awaitShown(text(R.string.sign_in_to_dream))
            composeRule.onNodeWithText(text(R.string.sign_in_with_email)).assertExists()
            composeRule.onNodeWithText(text(R.string.continue_with_google)).assertExists()
            composeRule.onNodeWithText(text(R.string.continue_with_apple)).assertExists()
            // Switches from the sign-in sheet to the create-account sheet.
            click(text(R.string.new_to_dream))
            awaitShown(text(R.string.create_an_account_bottom_sheet_header))
            composeRule.onNodeWithText(text(R.string.signup_with_email)).assertExists()
        }
    }

    @Test
    fun signUpWithEmailChecksTheFieldsThenMakesTheAccount() {
        val email = newEmail()
        launch().use {
            click(text(R.string.action_create_an_account))
            click(text(R.string.signup_with_email))
            composeRule.awaitText(text(R.string.enter_email))

            // Not an email: Continue stays off.
            type("ann.at.mail.test")
            // Advances the compose clock so any pending check of the typed value runs before
            // Continue is inspected.
            composeRule.mainClock.advanceTimeBy(500)
            composeRule.onNodeWithText(text(R.string.continue_text)).assertIsNotEnabled()
            continueWithEmail(email)

            // A password the auth stand-in finds too short is refused.
            composeRule.awaitText(text(R.string.enter_password))
            type("abc")
            composeRule.onNodeWithText(text(R.string.continue_text)).performClick()
            composeRule.awaitText(text(R.string.failed_to_authenticate))
            // The safe call lets a missing user pass too: no email account was signed in.
            assertNull(auth.currentUser?.email)

            type("secret-123")
            composeRule.onNodeWithText(text(R.string.continue_text)).performClick()
            composeRule.awaitText(text(R.string.create_a_username))
            assertEquals(email, auth.currentUser?.email)
            // The sign-up made a real email account, not an anonymous one.
            assertFalse(auth.currentUser!!.isAnonymous)
        }
    }

    @Test
    fun signInWithEmailRefusesAWrongPasswordThenOpensTheFeed() {
        // A password containing a space, to test that it survives typing.
        val email = emailAccount("secret 123")
        val before = analyticsEvents().size
        launch().use { scenario ->
            click("Already have an account? Sign in")
            click(text(R.string.sign_in_with_email))
            composeRule.awaitText(text(R.string.enter_email))
            continueWithEmail(email)

            composeRule.awaitText(text(R.string.enter_password))
            type("wrong-pass")
            composeRule.onNodeWithText(text(R.string.continue_text)).performClick()
            composeRule.awaitText(text(R.string.failed_to_authenticate))
            // A wrong password leaves nobody signed in with that email.
            assertNull(auth.currentUser?.email)

            // Typed key by key, as a keyboard sends it: the password's space stays.
            composeRule.onNode(hasSetTextAction()).performTextClearance()
            "secret 123".forEach { composeRule.onNode(hasSetTextAction()).performTextInput(it.toString()) }
            composeRule.onNodeWithText(text(R.string.continue_text)).performClick()
            // The gallery opens the paywall once on the way in; back shows the feed.
            composeRule.awaitText(text(R.string.restore_subscription))
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            composeRule.awaitText(text(R.string.community_dreams))
            assertEquals(email, auth.currentUser?.email)
            // The event can arrive after the feed shows, so wait for it before asserting.
            idleUntil { "sign_in_complete" in analyticsEvents().drop(before) }
            assertTrue("sign_in_complete" in analyticsEvents().drop(before))
        }
    }

    @Test
    fun forgotPasswordShowsTheCheckYourEmailPage() {
        val email = emailAccount("secret-123")
        launch().use {
            click("Already have an account? Sign in")
            click(text(R.string.sign_in_with_email))
            composeRule.awaitText(text(R.string.enter_email))
            // An address with nothing after the @ keeps Continue off.
            type("ann@")
            composeRule.mainClock.advanceTimeBy(500)
            composeRule.onNodeWithText(text(R.string.continue_text)).assertIsNotEnabled()
            continueWithEmail(email)

            click(text(R.string.forgot_password))
            composeRule.awaitText(text(R.string.check_your_email))
            composeRule.onNodeWithText(text(R.string.account_exist_text)).assertIsDisplayed()
            // Asking for a reset email signs nobody in.
            assertNull(auth.currentUser?.email)
        }
    }

    @Test
    fun continueWithGoogleSignsInAndAsksANewUserForAUsername() {
        // A random address for the Google account the chooser answer will pick.
        val account = "${UUID.randomUUID().toString().take(8)}@gmail.test"
        launch().use { scenario ->
            click(text(R.string.action_create_an_account))

            // The account chooser is closed without a choice: nobody is signed in, the sheet stays.
            click(text(R.string.continue_with_google))
            // A null account is answered as RESULT_CANCELED with no data.
            answerAccountChooser(scenario, null)
            composeRule.waitForIdle()
            awaitShown(text(R.string.create_an_account_bottom_sheet_header))
            assertNull(auth.currentUser?.email)

            click(text(R.string.continue_with_google))
            answerAccountChooser(scenario, account)
            composeRule.awaitText(text(R.string.create_a_username))
            // The signed-in user takes the email of the account picked in the chooser.
            assertEquals(account, auth.currentUser?.email)
            // The back end has no profile for this user yet.
            assertNull(backend.state.user("uid:${auth.currentUser!!.uid}").profile)
        }
    }

    /** Answers the Google account chooser the sheet started: [account] picked, or closed when null. */
    private fun answerAccountChooser(scenario: ActivityScenario<MainActivity>, account: String?) {
        scenario.onActivity { activity ->
            val shadow = shadowOf(activity)
            // Takes the intent recorded when the sheet started the chooser; this must run after
            // the click, or there is none to answer.
            val started = shadow.nextStartedActivityForResult
            val data = account?.let {
                // The picked account's name and type go back under the AccountManager keys.
                Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, it).putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.google")
            }
            // receiveResult hands the result to the activity for the request the chooser was
            // started with.
            shadow.receiveResult(started.intent, if (account != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
        }
    }

    @Test
    fun continueWithAppleSignsInWithTheDevicesAppleAccount() {
        launch().use {
            click("Already have an account? Sign in")
            click(text(R.string.continue_with_apple))
            composeRule.awaitText(text(R.string.create_a_username))
            val user = auth.currentUser!!
            assertFalse(user.isAnonymous)
            // The Apple sign-in here gives a non-anonymous user with no email.
            assertNull(user.email)
        }
    }

    @Test
    fun aTakenUsernameIsRefusedAndAFreeOneIsReserved() {
        val state = backend.state
        // Reserves "dreamer" for another user directly in the back end's state.
        state.createProfile(state.user("uid:someone-else"), JsonObject().apply { addProperty("username", "dreamer") }, "http://localhost/")
        launch().use {
            click("Already have an account? Sign in")
            click(text(R.string.continue_with_apple))
            composeRule.awaitText(text(R.string.create_a_username))

            // Differs from the reserved name only in case, yet is shown as not available.
            type("Dreamer")
            composeRule.awaitText(text(R.string.not_available))
            composeRule.onNodeWithText(text(R.string.continue_text)).assertIsNotEnabled()

            // A random suffix keeps the name free on every run.
            val name = "ann" + UUID.randomUUID().toString().take(6)
            type(name)
            composeRule.awaitText(text(R.string.available))
            composeRule.onNodeWithText(text(R.string.continue_text)).performClick()
            // Reserving the name happens in the background; wait until the back end holds the
            // profile.
            idleUntil { state.user("uid:${auth.currentUser!!.uid}").profile != null }
            assertEquals(name, state.user("uid:${auth.currentUser!!.uid}").profile?.username)
        }
    }

    @Test
    fun aSignInThatCannotReachTheBackEndIsReportedAsACrash() {
        launch().use {
            click("Already have an account? Sign in")
            // The crash count is read before the server stops, so only reports caused by this
            // sign-in are counted.
            val before = crashReports()
            // Stops the server while the sign-in sheet is open, so the next sign-in cannot reach
            // the back end.
            BackendServer.stop()
            click(text(R.string.continue_with_apple))
            idleUntil { crashReports() > before }
            // Exactly one report comes from the failed sign-in.
            assertEquals(before + 1, crashReports())
        }
    }
}
