/*
 * Room result type that pairs a discover entry with the published_art rows whose id equals its
 * artwork_id, compared by content.
 */
package com.selrenix.wombodream.api.model

import androidx.room.Embedded
import androidx.room.Relation
import java.util.Objects

class DiscoverEntryWithArtwork : EntryWithArtwork<DiscoverArtworkEntry> {
    @Embedded
    override lateinit var entry: DiscoverArtworkEntry

    @Relation(
        parentColumn = "artwork_id",
        entityColumn = "id",
    )
    override lateinit var relations: List<LocalPublishedArt>

    /**
     * Equal when both entries and both relation lists hold equal values; hashCode hashes the same
     * two fields.
     */
    override fun equals(other: Any?): Boolean = other === this || other is DiscoverEntryWithArtwork
            && entry == other.entry
            && relations == other.relations

    override fun hashCode(): Int = Objects.hash(entry, relations)
}
