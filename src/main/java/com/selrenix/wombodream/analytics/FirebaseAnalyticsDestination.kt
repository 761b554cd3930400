package com.selrenix.wombodream.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import sh.avo.AvoEnv
import sh.avo.ICustomDestination

/**
 * Avo's Firebase Analytics destination: each Avo event goes to Firebase Analytics with its user id
 * and user properties. Property values are kept as their own type where Firebase has one (text,
 * whole and decimal numbers); null values are left out of events and clear a user property.
 */
class FirebaseAnalyticsDestination(private val context: Context) : ICustomDestination {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun make(env: AvoEnv, apiKey: String?) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    override fun make(env: AvoEnv) {
        make(env, null)
    }

    override fun logEvent(name: String, props: Map<String, Any?>) {
        val params = Bundle()
        props.forEach { (key, value) ->
            when (value) {
                null -> Unit
                is Int -> params.putLong(key, value.toLong())
                is Long -> params.putLong(key, value)
                is Float -> params.putDouble(key, value.toDouble())
                is Double -> params.putDouble(key, value)
                else -> params.putString(key, value.toString())
            }
        }
        firebaseAnalytics.logEvent(name, params)
    }

    override fun setUserProperties(userId: String, props: Map<String, Any?>) {
        firebaseAnalytics.setUserId(userId)
        props.forEach { (key, value) ->
            firebaseAnalytics.setUserProperty(key, value?.toString())
        }
    }
}
