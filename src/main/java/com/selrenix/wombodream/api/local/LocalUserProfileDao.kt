/*
 * Room queries for local_user_profile: reads return a single row or null, one as a Flow that
 * re-emits on table changes; writes replace or upsert, and deleteAll empties the table.
 */
package com.selrenix.wombodream.api.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Upsert
import com.selrenix.wombodream.api.model.LocalUserProfile
import kotlinx.coroutines.flow.Flow

/**
 * The table holds the signed-in user's profile, one row.
 */
@Dao
interface LocalUserProfileDao {
    @Query("SELECT * FROM local_user_profile LIMIT 1")
    fun observeUserProfile(): Flow<LocalUserProfile?>

    @Query("SELECT * FROM local_user_profile LIMIT 1")
    suspend fun fetchUserProfile(): LocalUserProfile?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(userProfile: LocalUserProfile)

    /**
     * Updates a row with the same primary key in place, where insert deletes it and inserts anew.
     */
    @Upsert
    suspend fun upsert(userProfile: LocalUserProfile)

    @Query("DELETE FROM local_user_profile")
    suspend fun deleteAll()
}
