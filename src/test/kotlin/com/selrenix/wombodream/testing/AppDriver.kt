package com.selrenix.wombodream.testing

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

/** What the job tests share: the app's context and strings, and what the analytics and crash stand-ins kept. */
object AppDriver {
    val context: Context get() = ApplicationProvider.getApplicationContext()

    fun text(id: Int): String = context.getString(id)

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
