/*
 * Room entity keyed by feed type, with a nullable cursor and an optional date-time that
 * DateTimeConvertor stores as text.
 */
package com.selrenix.wombodream.api.local.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime

/**
 * The next-page cursor of one paged feed; one row per feed type.
 */
@Entity(tableName = "feed_content_remote_key")
data class FeedContentRemoteKey(
    @PrimaryKey
    @ColumnInfo(name = "feed_content_type", collate = ColumnInfo.NOCASE)
    val feedContentType: FeedContentType,
    @ColumnInfo(name = "next_cursor")
    val nextCursor: String?,
    @ColumnInfo(name = "known_position_update")
    val knownPositionUpdate: DateTime? = null,
) {
    /**
     * Stored by constant name and compared without case; renaming a constant leaves old rows whose
     * name no longer matches.
     */
    enum class FeedContentType {
        COMMUNITY_ART,
        DISCOVER_ART,
        FEATURED_STYLES,
        FOCUS_STYLE_ART,
        LIKED_ARTWORK,
        NOTIFICATION,
        PROMPT_HISTORY,
        STYLE_FEED_ART,
        USER_ARTWORK,
    }
}
