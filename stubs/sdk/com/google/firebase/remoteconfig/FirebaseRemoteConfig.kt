// Stand-in for Firebase Remote Config (stubs/): there is no config server here, so fetchAndActivate
// completes with false (nothing fetched, nothing new activated) and the settings (fetch interval) have no
// fetch to pace. Values are the defaults the app sets (setDefaultsAsync), else the static defaults (false,
// 0, 0.0, ""), read through FirebaseRemoteConfigValue as the SDK reads them.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private val defaults = mutableMapOf<String, String>()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult<Void>(null)

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        synchronized(this) {
            this.defaults.clear()
            defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        }
        return Tasks.forResult<Void>(null)
    }

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getValue(key: String): FirebaseRemoteConfigValue = synchronized(this) {
        defaults[key]?.let { FirebaseRemoteConfigValue(it, FirebaseRemoteConfigValue.VALUE_SOURCE_DEFAULT) }
            ?: FirebaseRemoteConfigValue("", FirebaseRemoteConfigValue.VALUE_SOURCE_STATIC)
    }

    fun getBoolean(key: String): Boolean = getValue(key).asBoolean()

    fun getLong(key: String): Long = getValue(key).asLong()

    fun getDouble(key: String): Double = getValue(key).asDouble()

    fun getString(key: String): String = getValue(key).asString()

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60

        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}

/** One value as a string, read as each type; a string that is not of that type reads as the type's zero. */
class FirebaseRemoteConfigValue internal constructor(private val value: String, val source: Int) {
    fun asString(): String = value

    fun asLong(): Long = value.trim().toLongOrNull() ?: 0L

    fun asDouble(): Double = value.trim().toDoubleOrNull() ?: 0.0

    fun asBoolean(): Boolean = value.trim().lowercase() in TRUE_STRINGS

    companion object {
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_DEFAULT = 1

        private val TRUE_STRINGS = setOf("1", "true", "t", "yes", "y", "on")
    }
}
