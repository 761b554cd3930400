/*
 * Converts the GraphQL credit renewal frequency enum into the app's local renewal frequency enum,
 * one case per value, wherever a Mapper between the two is injected.
 */
package com.selrenix.wombodream.datasource.credits

import com.selrenix.wombodream.api.model.credits.RenewalPeriodFrequency
import com.selrenix.wombodream.graphql.type.CreditRenewFrequency
import com.selrenix.wombodream.util.Mapper
import javax.inject.Inject

/**
 * Transforms API [CreditRenewFrequency] to [RenewalPeriodFrequency] enums.
 */
class CreditAllocationPeriodToLocalRenewalPeriodFrequency @Inject constructor() : Mapper<CreditRenewFrequency, RenewalPeriodFrequency> {

    override suspend fun map(from: CreditRenewFrequency): RenewalPeriodFrequency {
        return when (from) {
            CreditRenewFrequency.WEEKLY -> RenewalPeriodFrequency.WEEKLY
            CreditRenewFrequency.DAILY -> RenewalPeriodFrequency.DAILY
            CreditRenewFrequency.MONTHLY -> RenewalPeriodFrequency.MONTHLY
            // The generated UNKNOWN__ case covers values outside the known set and becomes the
            // local UNKNOWN.
            CreditRenewFrequency.UNKNOWN__ -> RenewalPeriodFrequency.UNKNOWN
        }
    }
}
