/*
 * Room queries for user_credits: both reads pick the row with the highest id, one as a Flow that
 * re-emits on table changes and one as a single read; writes upsert by primary key.
 */
package com.selrenix.wombodream.api.dao.credits

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.selrenix.wombodream.api.model.credits.LocalUserCredits
import kotlinx.coroutines.flow.Flow

@Dao
abstract class RoomLocalUserCreditsDao : LocalUserCreditsDao {
    @Query("SELECT * FROM user_credits ORDER BY id DESC LIMIT 1")
    abstract override fun observeUserCredits(): Flow<LocalUserCredits?>

    @Query("SELECT * FROM user_credits ORDER BY id DESC LIMIT 1")
    abstract override suspend fun userCredits(): LocalUserCredits?

    @Upsert
    abstract override suspend fun upsert(userCredits: LocalUserCredits): Long

    /**
     * Both reads then give null.
     */
    @Query("DELETE FROM user_credits")
    abstract override suspend fun deleteAll()
}
