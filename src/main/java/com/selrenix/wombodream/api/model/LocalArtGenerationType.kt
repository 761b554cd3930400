/*
 * Lists the art generation kinds and maps strings to them without regard to case.
 */
package com.selrenix.wombodream.api.model

enum class LocalArtGenerationType {
    VARIATION,
    NORMAL,
    EDIT,

    // Default fallback value
    UNKNOWN;

    companion object {
        /**
         * For example "edit" gives EDIT, while an unmatched string like "remix" gives UNKNOWN.
         */
        fun fromString(value: String): LocalArtGenerationType {
            return LocalArtGenerationType.entries.find { type -> type.name.equals(value, ignoreCase = true) }
                ?: UNKNOWN
        }
    }
}
