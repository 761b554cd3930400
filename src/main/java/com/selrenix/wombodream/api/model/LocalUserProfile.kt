/*
 * Room entity for the local_user_profile table, keyed by a caller-supplied string id instead of a
 * generated one.
 */
package com.selrenix.wombodream.api.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime

/**
 * is_public has a SQL default of 0 (false), which fills the column for rows that Room does not
 * write itself.
 */
@Entity(tableName = "local_user_profile")
data class LocalUserProfile (
    @PrimaryKey
    val id: String,
    val username: String,
    val email: String,
    @ColumnInfo(name = "updated_at")
    val updatedAt: DateTime?,
    @ColumnInfo(name = "profile_image_url")
    val profileImageUrl: String?,
    @ColumnInfo(name = "is_public", defaultValue = "0")
    val isPublic: Boolean,
    @ColumnInfo(name = "profile_bio")
    val profileBio: String?,
    @ColumnInfo(name = "website_link")
    val websiteLink: String?,
)
