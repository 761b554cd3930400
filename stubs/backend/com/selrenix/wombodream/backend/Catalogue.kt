// Back-end stand-in (stubs/backend): the catalogue data file. Art styles, aspect ratios (premium ones included),
// home-page sections and the weekly credit allocation that the server serves and enforces.
package com.selrenix.wombodream.backend

data class StyleEntry(
    val id: Int,
    val name: String,
    val modelType: String,
    val isPremium: Boolean,
    val isNew: Boolean,
    val isVisible: Boolean,
    val supportsCreation: Boolean,
    val samplePrompts: List<String>,
)

data class AspectRatioEntry(
    val type: String,
    val displayName: String,
    val width: Int,
    val height: Int,
    val isPremium: Boolean,
    val isVisible: Boolean,
    val isDefault: Boolean,
)

data class SectionEntry(val enumId: String, val title: String, val subtitle: String?)

object Catalogue {
    val styles: List<StyleEntry> = listOf(
        StyleEntry(1, "Watercolor", "diffusion", false, false, true, true,
            listOf("a lighthouse in the morning fog", "fox sleeping under autumn leaves")),
        StyleEntry(2, "Ink Wash", "diffusion", false, false, true, true,
            listOf("mountains above a quiet river", "a crane standing in reeds")),
        StyleEntry(3, "Neon City", "diffusion", false, true, true, true,
            listOf("rainy street at midnight", "a diner under flickering signs")),
        StyleEntry(4, "Oil Painting", "diffusion", true, false, true, true,
            listOf("still life with lemons", "portrait of an old sailor")),
        StyleEntry(5, "Cosmic", "diffusion", true, true, true, true,
            listOf("a whale swimming through nebulae", "garden on a distant moon")),
        StyleEntry(6, "Mosaic", "vqgan", false, false, true, true,
            listOf("a peacock in the sun", "cathedral window")),
        StyleEntry(7, "Poster", "meme", false, false, true, false,
            listOf("when the coffee kicks in")),
        StyleEntry(8, "Retired Pastel", "diffusion", false, false, false, false,
            listOf("a field of lavender")),
    )

    val aspectRatios: List<AspectRatioEntry> = listOf(
        AspectRatioEntry("ratio_9_16", "9:16", 1080, 1920, isPremium = false, isVisible = true, isDefault = true),
        AspectRatioEntry("ratio_1", "1:1", 1024, 1024, isPremium = false, isVisible = true, isDefault = false),
        AspectRatioEntry("ratio_3_4", "3:4", 960, 1280, isPremium = true, isVisible = true, isDefault = false),
        AspectRatioEntry("ratio_4_3", "4:3", 1280, 960, isPremium = true, isVisible = true, isDefault = false),
        AspectRatioEntry("ratio_16_9", "16:9", 1920, 1080, isPremium = true, isVisible = true, isDefault = false),
        AspectRatioEntry("old_vertical_ratio", "Classic", 1020, 1680, isPremium = false, isVisible = false, isDefault = false),
    )

    val sections: List<SectionEntry> = listOf(
        SectionEntry("community_feed", "Community", "Newest public artworks"),
        SectionEntry("discover", "Discover", "Most liked artworks"),
        SectionEntry("featured_styles", "Featured styles", null),
        SectionEntry("focus_style", "Style in focus", "The style with the most public artworks"),
    )

    /** Free accounts receive this many credits per period; each premium feature of a creation costs one. */
    const val CREDIT_PERIOD = "WEEKLY"
    const val CREDIT_AMOUNT = 3

    /** Generations a user may have pending or generating at once (created within IN_FLIGHT_WINDOW_SECONDS). */
    const val MAX_TASKS_IN_FLIGHT = 4
    const val IN_FLIGHT_WINDOW_SECONDS = 120L

    /** Usernames: what the app's entry field lets through (at most 15 characters, trimmed, not blank). */
    const val USERNAME_MAX_LENGTH = 15

    /** The ready-made input images every user may create from. */
    val suggestedImageIds: List<String> = (1..6).map { "suggested-$it" }

    val reportReasons = setOf("SPAM", "NUDITY_OR_PORN", "HATEFUL_ACTIVITIES", "GRAPHIC_VIOLENCE", "DANGEROUS_GOODS")

    fun style(id: Int?): StyleEntry? = styles.firstOrNull { it.id == id }

    fun defaultStyle(): StyleEntry = styles.first { it.isVisible && it.supportsCreation && !it.isPremium }

    fun aspectRatio(type: String?): AspectRatioEntry? = aspectRatios.firstOrNull { it.type.equals(type, ignoreCase = true) }

    fun defaultAspectRatio(): AspectRatioEntry = aspectRatios.first { it.isDefault }
}
