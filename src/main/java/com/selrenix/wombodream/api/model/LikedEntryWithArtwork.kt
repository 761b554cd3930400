/*
 * Pairs a LikedArtworkEntry row with the LocalPublishedArt rows whose id equals its artwork_id, as
 * loaded by Room, and compares both parts by value.
 */
package com.selrenix.wombodream.api.model

import androidx.room.Embedded
import androidx.room.Relation
import java.util.Objects

class LikedEntryWithArtwork : EntryWithArtwork<LikedArtworkEntry> {
    @Embedded
    override lateinit var entry: LikedArtworkEntry

    @Relation(
        parentColumn = "artwork_id",
        entityColumn = "id",
    )
    override lateinit var relations: List<LocalPublishedArt>

    /**
     * A plain class with lateinit vars gets identity equality, so equals and hashCode use the same
     * two fields to stay consistent.
     */
    override fun equals(other: Any?): Boolean = when {
        other === this -> true
        other is LikedEntryWithArtwork -> entry == other.entry && relations == other.relations
        else -> false
    }

    override fun hashCode(): Int = Objects.hash(entry, relations)
}
