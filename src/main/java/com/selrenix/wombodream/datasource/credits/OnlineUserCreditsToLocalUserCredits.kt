/*
 * Converts the GraphQL credits answer into the stored snapshot. The available count is copied as
 * it is, the reset instant becomes a UTC LocalDateTime, and the periodic allocation is split into
 * an amount and a renewal frequency through the period mapper.
 */
package com.selrenix.wombodream.datasource.credits

import com.selrenix.wombodream.api.model.credits.LocalUserCredits
import com.selrenix.wombodream.api.model.credits.RenewalPeriodFrequency
import com.selrenix.wombodream.graphql.UserCreditsQuery
import com.selrenix.wombodream.util.Mapper
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import javax.inject.Inject

/**
 * The reset date is kept in UTC, as the server sends it. Without a periodic allocation the total
 * is 0 and the frequency UNKNOWN.
 */
class OnlineUserCreditsToLocalUserCredits @Inject constructor(
    private val creditAllocationPeriodToLocalRenewalPeriodFrequency: CreditAllocationPeriodToLocalRenewalPeriodFrequency,
) : Mapper<UserCreditsQuery.Credits, LocalUserCredits> {
    /**
     * resetDateUtc.millis is read as epoch milliseconds, so 3_600_000 becomes 01:00 on the epoch
     * day whatever the device's zone. An allocation with a null period still gives its amount but
     * an UNKNOWN frequency.
     */
    override suspend fun map(from: UserCreditsQuery.Credits): LocalUserCredits =
        LocalUserCredits(
            available = from.creditsUsage.available,
            resetDate = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(from.creditsUsage.resetDateUtc.millis),
                ZoneOffset.UTC,
            ),
            totalCreditAmount = from.periodicCreditAllocation?.amount ?: 0,
            renewalPeriodFrequency = from.periodicCreditAllocation?.period
                ?.let { creditAllocationPeriodToLocalRenewalPeriodFrequency.map(it) }
                ?: RenewalPeriodFrequency.UNKNOWN,
        )
}
