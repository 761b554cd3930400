/*
 * Robolectric UI tests of the paywall shown by MainActivity, with the onboarding flag set before
 * every test so a user without premium lands on it. Accounts are made through FirebaseAuth and
 * given backend profiles; paid ones also get a recorded purchase on the backend and a CustomerInfo
 * entry keyed by the Firebase uid. They are then signed out, so a test signs them in again through
 * the paywall's Google sheet. Tests read the outcome from MainActivity's view model, backend sync
 * state, analytics events, Timber logs and the clipboard, and each test is followed by signing out
 * and clearing RemoteConfig defaults.
 */
package com.selrenix.wombodream.jobs

import android.accounts.AccountManager
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonObject
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.CustomerInfoStore
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import com.selrenix.wombodream.MainActivity
import com.selrenix.wombodream.R
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.datasource.PremiumMembershipViewModel
import com.selrenix.wombodream.testing.AppDriver.analyticsEvents
import com.selrenix.wombodream.testing.AppDriver.context
import com.selrenix.wombodream.testing.AppDriver.text
import com.selrenix.wombodream.testing.BackendRule
import com.selrenix.wombodream.testing.awaitText
import com.selrenix.wombodream.testing.idleUntil
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import timber.log.Timber
import org.robolectric.Shadows.shadowOf

/**
 * The paywall and the membership and flags it rests on, from MainActivity on
 * the back-end, auth and billing stand-ins. An onboarded user without premium opens on it.
 */
@RunWith(RobolectricTestRunner::class)
// A phone-sized screen: the account sheets are taller than the default one.
@Config(qualifiers = "w411dp-h891dp")
class PremiumJobsTest {
    private val backend = BackendRule()
    private val composeRule = createEmptyComposeRule()

    /**
     * The backend starts before the compose rule and stops after it, so it outlives every activity
     * a test launches.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(composeRule)

    private val auth = FirebaseAuth.getInstance()

    @Before
    fun onboarded() {
        // commit writes the flag at once, before the test body launches MainActivity, so the app
        // starts past onboarding.
        context.getSharedPreferences("dream_preferences", Context.MODE_PRIVATE).edit()
            .putBoolean("user_has_onboarded_key", true).commit()
    }

    @After
    fun cleanUp() {
        auth.signOut()
        // Some tests set RemoteConfig defaults; clearing them keeps those flags from reaching the
        // next test.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
    }

    /**
     * The restore-subscription text shows that the paywall is on screen before the caller goes on.
     */
    private fun launchOnThePaywall(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also {
            composeRule.awaitText(text(R.string.restore_subscription))
        }

    /**
     * onActivity runs the block on the main thread and returns after it, so the value captured
     * here is the view model's current one.
     */
    private fun membership(scenario: ActivityScenario<MainActivity>): Membership {
        var membership: Membership = Membership.Unknown
        scenario.onActivity { membership = it.viewModel.membership.value }
        return membership
    }

    /**
     * The backend keys users by "uid:" plus the Firebase uid; the !! throws if no one is signed
     * in.
     */
    private fun token() = "uid:${auth.currentUser!!.uid}"

    /** A Google account with a profile on the back end, signed out again; paid when [paid] (test code only). */
    private fun googleUserWithProfile(paid: Boolean): String {
        val email = "${UUID.randomUUID().toString().take(8)}@gmail.test"
        var done = false
        // The listener sets done on success or failure, and idleUntil keeps the looper running
        // until it fires.
        auth.signInWithCredential(GoogleAuthProvider.getCredential("google:$email", null)).addOnCompleteListener { done = true }
        idleUntil { done }
        val state = backend.state
        // The username is the email's first 8 characters, that is the random part.
        state.createProfile(state.user(token()), JsonObject().apply { addProperty("username", email.take(8)) }, "http://localhost/")
        if (paid) {
            // A paid purchase on the backend, valid for 30 more days.
            state.recordPaidPurchase(token(), Instant.now().plus(30, ChronoUnit.DAYS))
            // An active dreampremium entitlement under the uid, so the billing side also reads the
            // user as paid.
            CustomerInfoStore.put(
                auth.currentUser!!.uid,
                CustomerInfo(
                    EntitlementInfos(mapOf("dreampremium" to EntitlementInfo("dreampremium", true, "premium_yearly"))),
                    mapOf("premium_yearly" to java.util.Date())
                )
            )
        }
        // Signed out again, so the test starts unsigned on the paywall and signs this account in
        // from there.
        auth.signOut()
        return email
    }

    /** On the paywall without an account: a plan opens the sign-in sheet; Google signs [email] in there. */
    private fun signInFromThePaywall(scenario: ActivityScenario<MainActivity>, email: String) {
        // Signed out, a plan opens the sign-in sheet instead of a purchase.
        composeRule.onNodeWithText("MONTHLY").performClick()
        // assertIsDisplayed throws until the sheet is up; runCatching turns that into the
        // condition waitUntil polls.
        composeRule.waitUntil(30_000) {
            runCatching { composeRule.onNodeWithText(text(R.string.sign_in_to_dream)).assertIsDisplayed() }.isSuccess
        }
        composeRule.onNodeWithText(text(R.string.continue_with_google)).performClick()
        scenario.onActivity { activity ->
            val shadow = shadowOf(activity)
            val data = Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email).putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.google")
            // Answers the activity started by the Google button with RESULT_OK and the account's
            // name and type, as an account picker would.
            shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, data)
        }
        idleUntil { auth.currentUser?.email == email }
    }

    @Test
    fun aPurchaseNeedsAnAccountAndEndsUnpaid() {
        val email = googleUserWithProfile(paid = false)
        launchOnThePaywall().use { scenario ->
            composeRule.onNodeWithText("ANNUAL").assertIsDisplayed()
            composeRule.onNodeWithText(text(R.string.lifetime)).assertIsDisplayed()
            composeRule.onNodeWithText("\$149.99").assertIsDisplayed()

            // Without an account no purchase starts: the sign-in sheet opens instead.
            signInFromThePaywall(scenario, email)
            // The condition is met once the sign-in sheet is gone or no longer shown.
            composeRule.waitUntil(30_000) {
                runCatching { composeRule.onNodeWithText(text(R.string.sign_in_to_dream)).assertIsDisplayed() }.isFailure
            }
            // A snapshot of analytics events, so that only events after it are checked at the end.
            val before = analyticsEvents()
            assertTrue("sign_in_complete" in before)

            // The billing stand-in refuses the purchase; the plans stay on offer.
            val logs = mutableListOf<String>()
            // Collects every Timber message; the list is locked because logging may come from
            // other threads.
            val tree = object : Timber.Tree() {
                override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                    synchronized(logs) { logs += message }
                }
            }
            Timber.plant(tree)
            composeRule.onNodeWithText("ANNUAL").performClick()
            // Waits for the purchase failure, then checks that its reason was the missing billing
            // store.
            idleUntil { synchronized(logs) { logs.any { "Failed to purchase package" in it } } }
            assertTrue(synchronized(logs) { logs.any { "No billing store on this device" in it } })
            Timber.uproot(tree)
            composeRule.awaitText("ANNUAL")
            composeRule.onNodeWithText("ANNUAL").assertIsDisplayed()
            assertEquals(Membership.Free, membership(scenario))
            // The backend, too, still reports the account as not premium.
            assertEquals(false, backend.state.sync(backend.state.user(token()))["is_premium"])
            // drop(before.size) keeps only the events logged after the snapshot.
            assertFalse("premium_purchased" in analyticsEvents().drop(before.size))
        }
    }

    @Test
    fun restoreFindsNothingAndThePlansStay() {
        var done = false
        // An email account with no backend profile or purchase, so restore has nothing to find.
        auth.createUserWithEmailAndPassword("${UUID.randomUUID().toString().take(8)}@mail.test", "secret-123")
            .addOnCompleteListener { done = true }
        idleUntil { done }
        launchOnThePaywall().use { scenario ->
            composeRule.onNodeWithText(text(R.string.restore_subscription)).performClick()
            // Lets the restore run out before checking that the plans are still there.
            composeRule.waitForIdle()
            composeRule.awaitText(text(R.string.restore_subscription))
            composeRule.onNodeWithText("ANNUAL").assertIsDisplayed()
            assertEquals(Membership.Free, membership(scenario))
            assertTrue(composeRule.onAllNodesWithText(text(R.string.thanks_for_being_a_premium_dreamer)).fetchSemanticsNodes().isEmpty())
        }
    }

    @Test
    fun theConfirmationAfterAPurchaseIsDismissedOnceAndLeavesTheMemberView() {
        val email = googleUserWithProfile(paid = true)
        launchOnThePaywall().use { scenario ->
            signInFromThePaywall(scenario, email)
            composeRule.awaitText(text(R.string.thanks_for_being_a_premium_dreamer))
            // The billing stand-in completes no purchase: test code raises the confirmation that a completed one
            // raises (its membership then reads premium, as set above).
            scenario.onActivity {
                // getDeclaredField needs the private field's exact name and throws
                // NoSuchFieldException if it changes.
                val viewModel = ViewModelProvider(it)[PremiumMembershipViewModel::class.java]
                val confirmation = PremiumMembershipViewModel::class.java
                    .getDeclaredField("_shouldShowPremiumPurchaseConfirmationPageMutableStateFlow").apply { isAccessible = true }
                @Suppress("UNCHECKED_CAST")
                (confirmation.get(viewModel) as MutableStateFlow<Boolean>).value = true
            }
            composeRule.awaitText("View your benefits")
            composeRule.onNodeWithText("View your benefits").performClick()
            // Dismissed, the confirmation does not open again: the member view stays.
            composeRule.awaitText(text(R.string.thanks_for_being_a_premium_dreamer))
            composeRule.waitForIdle()
            // After one dismissal the confirmation's button is gone, while the thanks text stays.
            assertTrue(composeRule.onAllNodesWithText("View your benefits").fetchSemanticsNodes().isEmpty())
        }
    }

    @Test
    fun aPaidMemberSigningInSeesTheMemberViewAndCopiesTheLink() {
        val email = googleUserWithProfile(paid = true)
        launchOnThePaywall().use { scenario ->
            signInFromThePaywall(scenario, email)
            composeRule.awaitText(text(R.string.thanks_for_being_a_premium_dreamer))
            assertTrue(membership(scenario) is Membership.Premium)
            assertTrue(composeRule.onAllNodesWithText("ANNUAL").fetchSemanticsNodes().isEmpty())

            composeRule.onNodeWithText(text(R.string.share_dream)).performClick()
            composeRule.awaitText(text(R.string.copied_to_clipboard))
            val clipboard = context.getSystemService(ClipboardManager::class.java)
            assertTrue(clipboard!!.primaryClip!!.getItemAt(0).text.startsWith("https://"))
        }
    }

    @Test
    fun theOfferingRemoteConfigNamesIsTheOneOnSale() {
        // setDefaultsAsync is asynchronous; the wait on membership below gives the launch time to
        // read the offering id.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("premium_config_offering_id" to "spring_sale"))
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // The stand-in sells no "spring_sale" offering, so no plan is offered.
            idleUntil { membership(scenario) != Membership.Unknown }
            composeRule.awaitText(text(R.string.google_play_purchase_desc))
            // Idles for one more second, for example until now + 1000 ms, so that plans loading
            // late would have time to appear.
            val deadline = System.currentTimeMillis() + 1_000
            idleUntil { System.currentTimeMillis() > deadline }
            composeRule.waitForIdle()
            assertTrue(composeRule.onAllNodesWithText(text(R.string.restore_subscription)).fetchSemanticsNodes().isEmpty())
            assertTrue(composeRule.onAllNodesWithText("ANNUAL").fetchSemanticsNodes().isEmpty())
        }
    }
}
