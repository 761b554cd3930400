/*
 * Stores each aspect ratio option as a Room row, unique by type, with display text and asset,
 * premium, visible and default flags, and pixel size; it also serves as a FeatureEntity.
 */
package com.selrenix.wombodream.api.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.selrenix.wombodream.datasource.credits.FeatureEntity

@Entity(tableName = "aspect_ratio", indices = [Index(value = ["type"], unique = true)])
data class LocalAspectRatio(
    @PrimaryKey(autoGenerate = true)
    override val id: Long = 0,

    val type: String,

    @ColumnInfo(name = "display_name")
    val displayName: String,

    @ColumnInfo(name = "display_asset")
    val displayAsset: String,

    @ColumnInfo(name = "is_premium")
    override val isPremium: Boolean,

    @ColumnInfo(name = "is_visible")
    val isVisible: Boolean,

    @ColumnInfo(name = "is_default")
    val isDefault: Boolean,

    val width: Int,
    val height: Int,
) : DreamEntity, FeatureEntity {
    /**
     * Float division, so a width of 9 and a height of 16 give 0.5625; a height of 0 gives
     * Infinity, or NaN when the width is also 0.
     */
    fun aspectRatioValue(): Float = width / height.toFloat()

    /**
     * Matches only the exact, case-sensitive type "ratio_9_16"; supportsDefaultInputImages uses
     * the same test.
     */
    fun supportsBuyPrint() = type == "ratio_9_16"

    fun supportsDefaultInputImages() = type == "ratio_9_16"

    @Ignore
    override val featureType = FeatureEntity.FeatureType.ASPECT_RATIO
}
