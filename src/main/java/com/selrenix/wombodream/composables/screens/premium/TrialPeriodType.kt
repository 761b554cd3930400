/*
 * Enumerates the four time units a trial period can be expressed in.
 */
package com.selrenix.wombodream.composables.screens.premium

internal enum class TrialPeriodType {
    WEEK,
    DAY,
    MONTH,
    YEAR
}
