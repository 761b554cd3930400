/*
 * Room queries for notification_data: rows are written with replacing inserts, read in id-ordered
 * batches and cleared all together.
 */
package com.selrenix.wombodream.api.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selrenix.wombodream.api.model.NotificationData

@Dao
interface NotificationDataDao {
    /**
     * A row whose primary key is already stored replaces the old one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(notificationData: NotificationData)

    /**
     * Each row of the list follows the same rule.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(notificationDataList: List<NotificationData>)

    @Query("DELETE FROM notification_data")
    suspend fun deleteAll()

    /**
     * Up to limit rows in id order, starting at afterId itself (the bound is inclusive).
     */
    @Query("SELECT * FROM notification_data WHERE id >= :afterId ORDER BY id LIMIT :limit")
    suspend fun fetchNotifications(limit: Int, afterId: Long): List<NotificationData>
}
