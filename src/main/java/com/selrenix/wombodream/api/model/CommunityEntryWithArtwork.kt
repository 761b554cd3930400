package com.selrenix.wombodream.api.model

import java.util.Objects

class CommunityEntryWithArtwork : EntryWithArtwork<CommunityArtworkEntry> {
    override lateinit var entry: CommunityArtworkEntry

    override lateinit var relations: List<LocalPublishedArt>

    /**
     * Equality uses entry and relations; calling it before either is set throws
     * UninitializedPropertyAccessException.
     */
    override fun equals(other: Any?): Boolean = other === this || other is CommunityEntryWithArtwork
            && entry == other.entry
            && relations == other.relations

    override fun hashCode(): Int = Objects.hash(entry, relations)
}
