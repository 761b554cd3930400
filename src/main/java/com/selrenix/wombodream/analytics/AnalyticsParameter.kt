package com.selrenix.wombodream.analytics

import sh.avo.Avo

/**
 * Values the screens hand to analytics events.
 */
sealed interface AnalyticsParameter {

    /**
     * An art style picked at position in the list it was shown in (-1 when it was not picked from
     * a list).
     */
    data class ArtStyle(
        val artStyle: com.selrenix.wombodream.api.model.ArtStyle,
        val position: Int,
        val styleSource: Avo.StyleSource = Avo.StyleSource.UNKNOWN,
    ) : AnalyticsParameter {
        val id: String
            get() = artStyle.id

        val name: String
            get() = artStyle.name

        val isPremium: Boolean
            get() = artStyle.isPremium
    }

    sealed class Prompt : AnalyticsParameter {
        abstract val prompt: String

        /**
         * A prompt the user typed.
         */
        data class Entered(override val prompt: String) : Prompt()

        /**
         * A prompt picked from the suggestions, at position in their list.
         */
        data class Suggested(override val prompt: String, val position: Int) : Prompt()
    }

    /**
     * Where the sign-in or sign-up screen was opened from.
     */
    sealed class AuthenticationSource : AnalyticsParameter {
        object Publish : AuthenticationSource()

        object InitialScreen : AuthenticationSource()
    }

    enum class AuthenticationMethod : AnalyticsParameter {
        EMAIL,
        GOOGLE,
        APPLE,
    }
}
