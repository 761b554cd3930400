package com.selrenix.wombodream.jobs

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonObject
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.CustomerInfoStore
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import com.selrenix.wombodream.MainActivity
import com.selrenix.wombodream.R
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.testing.BackendRule
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The settings jobs, from MainActivity on the back-end stand-in: a signed-in member who
 * has been through onboarding opens settings from the profile tab.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileSettingsJobsTest {
    private val backend = BackendRule()
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(composeRule)

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val auth get() = FirebaseAuth.getInstance()
    private val preferences get() = context.getSharedPreferences("dream_preferences", Context.MODE_PRIVATE)
    private lateinit var email: String

    @After
    fun signOut() = auth.signOut()

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("condition not met in 30 s", condition())
    }

    private fun shows(text: String, substring: Boolean = false) =
        composeRule.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()

    private fun described(description: String) =
        composeRule.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty()

    private fun awaitText(text: String, substring: Boolean = false) =
        composeRule.waitUntil(30_000) { shows(text, substring) }

    private fun string(id: Int) = context.getString(id)

    /** A member with a profile who has been through onboarding; [paid] also records a purchase (test code only). */
    private fun signedInUser(username: String, paid: Boolean = false): String {
        email = "${UUID.randomUUID()}@mail.test"
        var done = false
        auth.createUserWithEmailAndPassword(email, "secret-1").addOnCompleteListener { done = true }
        idleUntil { done }
        var token: String? = null
        auth.currentUser!!.getIdToken(false).addOnSuccessListener { token = it.token }
        idleUntil { token != null }
        backend.state.createProfile(
            backend.state.user(token!!),
            JsonObject().apply { addProperty("username", username) },
            "http://localhost:${backend.port}"
        )
        preferences.edit().putBoolean("user_has_onboarded_key", true).commit()
        if (paid) {
            backend.state.recordPaidPurchase(token!!, Instant.now().plus(30, ChronoUnit.DAYS))
            CustomerInfoStore.put(
                auth.currentUser!!.uid,
                CustomerInfo(
                    EntitlementInfos(mapOf("dreampremium" to EntitlementInfo("dreampremium", true, "dream_premium_yearly"))),
                    emptyMap()
                )
            )
        }
        return token!!
    }

    /**
     * Starts the app and opens settings: a free member first sees the premium page once (back
     * leaves it), then the gallery's profile tab and its settings gear.
     */
    private fun openSettings(): ActivityScenario<MainActivity> {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        val restore = string(R.string.restore_subscription)
        val haptic = string(R.string.haptic_feedback_label)
        val deadline = System.currentTimeMillis() + 40_000
        while (!shows(haptic) && System.currentTimeMillis() < deadline) {
            when {
                shows(restore) -> scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                described("settings") -> composeRule.onNodeWithContentDescription("settings").performClick()
                described("profile") -> composeRule.onNodeWithContentDescription("profile").performClick()
            }
            repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        }
        awaitText(haptic)
        return scenario
    }

    @Test
    fun j36_loggingOutSignsOutEverywhereAndWipesLocalData() {
        signedInUser("leaver", paid = true)
        openSettings().use { scenario ->
            composeRule.onNodeWithText(string(R.string.action_log_out)).performClick()
            awaitText(string(R.string.try_it_out))
            // The member is signed out; the app goes on as a new anonymous user.
            assertNull(auth.currentUser?.email)
            assertFalse(preferences.getBoolean("user_has_onboarded_key", false))
            var membership: Membership = Membership.Unknown
            idleUntil {
                scenario.onActivity { membership = it.viewModel.membership.value }
                membership !is Membership.Premium && membership != Membership.Unknown
            }
            val db = SQLiteDatabase.openDatabase(context.getDatabasePath("dream_database").path, null, SQLiteDatabase.OPEN_READONLY)
            db.use { idleUntil { count(it, "local_user_profile") == 0L } }
        }
    }

    private fun count(db: SQLiteDatabase, table: String): Long =
        db.rawQuery("SELECT COUNT(*) FROM $table", null).use { it.moveToFirst(); it.getLong(0) }
}
