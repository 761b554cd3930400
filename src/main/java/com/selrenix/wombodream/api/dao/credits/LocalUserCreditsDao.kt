package com.selrenix.wombodream.api.dao.credits

import com.selrenix.wombodream.api.model.credits.LocalUserCredits
import kotlinx.coroutines.flow.Flow

/**
 * The user's credit snapshot (table user_credits); the newest row is the current one.
 */
interface LocalUserCreditsDao {
    fun observeUserCredits(): Flow<LocalUserCredits?>

    suspend fun userCredits(): LocalUserCredits?

    suspend fun upsert(userCredits: LocalUserCredits): Long

    suspend fun deleteAll()
}
