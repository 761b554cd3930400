/*
 * Persists the app's user settings and counters as typed key-value pairs in one SharedPreferences
 * file, exposing each as a property whose getter falls back to a default when nothing is stored.
 * Callers simply read and assign the properties. The color mode is saved as its enum name and
 * parsed back. The multi-output getter asks the feature configuration on every read until a value
 * has been written, after which the stored value wins even if it matches. Clearing the file resets
 * everything, so counters read 0 and multi-output follows the configuration again.
 */
package com.selrenix.wombodream.util

import android.content.Context
import androidx.core.content.edit
import com.selrenix.wombodream.composables.screens.DreamColorMode
import com.selrenix.wombodream.datasource.FeatureConfig
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * These strings are the keys on disk. Changing one leaves the old stored value unreachable, so its
 * property reads the default. Each key must also keep one value type, because reading a key with a
 * getter of a different type fails.
 */
private const val USER_HAS_ONBOARDED_KEY = "user_has_onboarded_key"
private const val USER_HAS_REVIEWED_KEY = "user_has_reviewed_key"
private const val HAPTIC_FEEDBACK_ENABLED_KEY = "haptic_feedback_enabled_key"
private const val MULTI_OUTPUT_ENABLED_KEY = "multi_output_enabled_key"
private const val DREAM_COLOR_MODE_KEY = "dream_color_mode_key"
private const val USER_PROFILE_PUBLIC_KEY = "user_profile_public_key"
private const val DREAM_CREATION_COUNT_KEY = "dream_creation_count_key"
private const val DREAM_REGENERATION_COUNT_KEY = "dream_regeneration_count_key"
private const val SHOW_TRY_PREMIUM_USING_CREDITS_POPUP_KEY = "show_try_premium_using_credits_popup_key"
private const val SEEN_EDIT_WITH_TEXT_FEATURE_POPUP_KEY = "seen_edit_with_text_feature_popup_key"

private const val PREFERENCES_NAME = "dream_preferences"

/**
 * The app's stored settings and counters, kept in one private SharedPreferences file. Writes are
 * applied asynchronously; reads see them at once.
 */
@Singleton
class DreamPreferences @Inject constructor(
    @ApplicationContext context: Context,
    private val featureConfig: FeatureConfig,
) {
    /**
     * Opened once for the singleton; every property below reads and writes through this one
     * handle.
     */
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    var userHasOnboarded: Boolean
        get() = preferences.getBoolean(USER_HAS_ONBOARDED_KEY, false)
        set(value) = preferences.edit { putBoolean(USER_HAS_ONBOARDED_KEY, value) }

    var userHasReviewed: Boolean
        get() = preferences.getBoolean(USER_HAS_REVIEWED_KEY, false)
        set(value) = preferences.edit { putBoolean(USER_HAS_REVIEWED_KEY, value) }

    /**
     * Unlike the other flags, haptic feedback defaults to on when it was never set.
     */
    var isHapticFeedbackEnabled: Boolean
        get() = preferences.getBoolean(HAPTIC_FEEDBACK_ENABLED_KEY, true)
        set(value) = preferences.edit { putBoolean(HAPTIC_FEEDBACK_ENABLED_KEY, value) }

    /**
     * Until the user picks a value, the remote default decides.
     */
    var isMultiOutputEnabled: Boolean
        get() = preferences.getBoolean(MULTI_OUTPUT_ENABLED_KEY, featureConfig.multiOutputDefaultEnabled)
        set(value) = preferences.edit { putBoolean(MULTI_OUTPUT_ENABLED_KEY, value) }

    /**
     * The stored mode, or SYSTEM when none was chosen.
     */
    var dreamColorMode: DreamColorMode
        get() = getDreamColorModeOptional() ?: DreamColorMode.SYSTEM
        set(value) = preferences.edit { putString(DREAM_COLOR_MODE_KEY, value.name) }

    /**
     * Null when no mode was chosen yet (or the stored name is no longer a mode).
     */
    fun getDreamColorModeOptional(): DreamColorMode? =
        preferences.getString(DREAM_COLOR_MODE_KEY, null)?.let { name ->
            enumValues<DreamColorMode>().firstOrNull { it.name == name }
        }

    var isUserProfilePublic: Boolean
        get() = preferences.getBoolean(USER_PROFILE_PUBLIC_KEY, false)
        set(value) = preferences.edit { putBoolean(USER_PROFILE_PUBLIC_KEY, value) }

    /**
     * A plain stored count starting at 0. The setter writes exactly the given value, so the caller
     * increments it by reading and then assigning, e.g. reading 4 and assigning 5.
     */
    var dreamCreationCount: Long
        get() = preferences.getLong(DREAM_CREATION_COUNT_KEY, 0L)
        set(value) = preferences.edit { putLong(DREAM_CREATION_COUNT_KEY, value) }

    /**
     * Kept separate from the creation count, with the same 0 default and the same read-then-assign
     * use.
     */
    var dreamRegenerationCount: Long
        get() = preferences.getLong(DREAM_REGENERATION_COUNT_KEY, 0L)
        set(value) = preferences.edit { putLong(DREAM_REGENERATION_COUNT_KEY, value) }

    /**
     * True until the popup is dismissed once.
     */
    var shouldShowTryPremiumOnUsUsingCreditsPopup: Boolean
        get() = preferences.getBoolean(SHOW_TRY_PREMIUM_USING_CREDITS_POPUP_KEY, true)
        set(value) = preferences.edit { putBoolean(SHOW_TRY_PREMIUM_USING_CREDITS_POPUP_KEY, value) }

    /**
     * Defaults to false, the reverse of the try-premium popup flag above, which starts as true.
     */
    var hasUserSeenEditWithTextFeaturePopup: Boolean
        get() = preferences.getBoolean(SEEN_EDIT_WITH_TEXT_FEATURE_POPUP_KEY, false)
        set(value) = preferences.edit { putBoolean(SEEN_EDIT_WITH_TEXT_FEATURE_POPUP_KEY, value) }

    /**
     * Removes every stored value, so each one reads its default again (sign-out).
     */
    fun clearAllDreamPreferences() = preferences.edit { clear() }
}
