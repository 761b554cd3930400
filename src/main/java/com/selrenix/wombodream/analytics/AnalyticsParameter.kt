package com.selrenix.wombodream.analytics

/**
 * Values the screens hand to analytics events.
 */
sealed interface AnalyticsParameter {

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
