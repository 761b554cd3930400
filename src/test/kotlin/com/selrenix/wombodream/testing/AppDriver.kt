package com.selrenix.wombodream.testing

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.robolectric.Shadows.shadowOf

/** What the job tests share: waiting for texts and SDK callbacks, and the analytics events logged. */
object AppDriver {
    val context: Context get() = ApplicationProvider.getApplicationContext()

    fun text(id: Int): String = context.getString(id)

    fun ComposeTestRule.awaitText(text: String, substring: Boolean = false) = waitUntil(30_000) {
        onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()
    }

    /** Runs the main looper until [condition] holds (SDK callbacks land there). */
    fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /**
     * The names of the events the analytics stand-in has kept, oldest first. The stand-in offers
     * no reader, so its private list is read.
     */
    fun analyticsEvents(): List<String> {
        val analytics = FirebaseAnalytics.getInstance(context)
        val events = FirebaseAnalytics::class.java.getDeclaredField("events").apply { isAccessible = true }
        return synchronized(analytics) {
            (events.get(analytics) as List<*>).map { event ->
                event!!.javaClass.getDeclaredField("name").apply { isAccessible = true }.get(event) as String
            }
        }
    }

    /** How many exceptions the crash-reporting stand-in has kept (its private list is read). */
    fun crashReports(): Int {
        val crashlytics = FirebaseCrashlytics.getInstance()
        val reports = FirebaseCrashlytics::class.java.getDeclaredField("reports").apply { isAccessible = true }
        return synchronized(crashlytics) { (reports.get(crashlytics) as List<*>).size }
    }
}
