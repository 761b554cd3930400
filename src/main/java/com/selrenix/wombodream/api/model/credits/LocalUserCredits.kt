/*
 * Stores one snapshot of a user's credit balance as a Room row in the user_credits table. It
 * implements DreamEntity by overriding id, and the default id of 0 lets Room generate a new key
 * when the row is inserted.
 */
package com.selrenix.wombodream.api.model.credits

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.selrenix.wombodream.api.model.DreamEntity
import java.time.LocalDateTime

/**
 * Represents a snapshot of a user's credit state.
 */
@Entity(tableName = "user_credits")
data class LocalUserCredits(
    @PrimaryKey(autoGenerate = true)
    override val id: Long = 0,
    val available: Int,
    @ColumnInfo(name = "reset_date")
    val resetDate: LocalDateTime,
    @ColumnInfo(name = "total_credit_amount")
    val totalCreditAmount: Int,
    @ColumnInfo(name = "renewal_period_frequency")
    val renewalPeriodFrequency: RenewalPeriodFrequency
) : DreamEntity {
    /**
     * EMPTY sets every non-null field (zero credits, an UNKNOWN frequency and a fixed far-future
     * reset date) and keeps id 0, so inserting it would also get a generated key.
     */
    companion object {
        /**
         * Snapshot of empty credit data.
         */
        val EMPTY = LocalUserCredits(
            available = 0,
            resetDate = LocalDateTime.of(2077, 1, 1, 0, 0, 0),
            totalCreditAmount = 0,
            renewalPeriodFrequency = RenewalPeriodFrequency.UNKNOWN
        )
    }
}
