/*
 * Holds an artist's profile fields as read by Room from snake_case columns; only photoUrl may be
 * null.
 */
package com.selrenix.wombodream.api.model

import androidx.room.ColumnInfo

data class ArtistDetails(@ColumnInfo(name = "artist_id") val id: String, @ColumnInfo(name = "photo_url") val photoUrl: String?, @ColumnInfo(name = "user_name") val username: String, @ColumnInfo(name = "is_profile_public") val isProfilePublic: Boolean, @ColumnInfo(name = "is_premium") val isPremium: Boolean, @ColumnInfo(name = "is_flagged") val isFlagged: Boolean)
