package com.selrenix.wombodream.api.model.credits

/**
 * Represents the type of credit reset frequency for a user.
 */
enum class RenewalPeriodFrequency {
    WEEKLY,
    DAILY,
    MONTHLY,
    UNKNOWN;

    /**
     * Returns a human-readable display name for the reset type.
     */
    fun getDisplayName(): String = when (this) {
        WEEKLY -> "weekly"
        DAILY -> "daily"
        MONTHLY -> "monthly"
        UNKNOWN -> "unknown"
    }

    companion object {
        /**
         * Returns a RenewalPeriodFrequency from a string, or UNKNOWN if not found.
         */
        fun fromString(value: String): RenewalPeriodFrequency {
            // Matching uses constant names, ignoring case: "Weekly" gives WEEKLY, while "yearly"
            // or an empty string gives UNKNOWN. Renaming a constant changes which strings parse.
            return values().firstOrNull {
                it.name.equals(value, ignoreCase = true)
            } ?: UNKNOWN
        }
    }
}
