/*
 * Pairs a community feed entry with the published art rows Room loads where artwork_id equals the
 * art's id.
 */
package com.selrenix.wombodream.api.model

import androidx.room.Embedded
import androidx.room.Relation
import java.util.Objects

class CommunityEntryWithArtwork : EntryWithArtwork<CommunityArtworkEntry> {
    @Embedded
    override lateinit var entry: CommunityArtworkEntry

    @Relation(
        parentColumn = "artwork_id",
        entityColumn = "id",
    )
    override lateinit var relations: List<LocalPublishedArt>

    /**
     * Two instances are equal when both entry and relations compare equal, the same fields that
     * hashCode combines.
     */
    override fun equals(other: Any?): Boolean = other === this || other is CommunityEntryWithArtwork
            && entry == other.entry
            && relations == other.relations

    override fun hashCode(): Int = Objects.hash(entry, relations)
}
