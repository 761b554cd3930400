package com.selrenix.wombodream.api.model

/**
 * A feed entry read together with the artwork it points at (Room fills relations).
 */
interface EntryWithArtwork<ET : Entry> {
    var entry: ET

    var relations: List<LocalPublishedArt>

    /**
     * The entry's artwork; a foreign key keeps it present, so relations holds exactly one row.
     */
    val artwork: LocalPublishedArt
        get() = relations[0]
}
