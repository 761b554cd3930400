// Stand-in for Firebase Analytics (stubs/): nothing is sent anywhere. Events are kept in memory with the
// user id and user properties set when they were logged; an event or property whose name the SDK would
// refuse (not 1-40 letters, digits or underscores starting with a letter; 1-24 for a property) is dropped.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    private class Event(val name: String, val params: Bundle?, val userId: String?, val userProperties: Map<String, String>)

    private val events = mutableListOf<Event>()
    private val userProperties = mutableMapOf<String, String>()
    private var userId: String? = null

    fun logEvent(name: String, params: Bundle?) = synchronized(this) {
        if (validName(name, MAX_EVENT_NAME_LENGTH)) {
            events += Event(name, params?.let(::Bundle), userId, userProperties.toMap())
        }
    }

    fun setUserId(id: String?) = synchronized(this) {
        userId = id
    }

    /** A null value removes the property. */
    fun setUserProperty(name: String, value: String?) = synchronized(this) {
        if (validName(name, MAX_PROPERTY_NAME_LENGTH)) {
            if (value == null) userProperties.remove(name) else userProperties[name] = value
        }
    }

    private fun validName(name: String, maxLength: Int) =
        name.length in 1..maxLength && name[0].isLetter() && name.all { it.isLetterOrDigit() || it == '_' }

    companion object {
        private const val MAX_EVENT_NAME_LENGTH = 40
        private const val MAX_PROPERTY_NAME_LENGTH = 24

        private val shared by lazy { FirebaseAnalytics() }

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = shared
    }
}
