/*
 * Describes a selectable feature by its type and premium flag, and each type supplies a display
 * title.
 */
package com.selrenix.wombodream.datasource.credits

interface FeatureEntity {
    val featureType: FeatureType
    val isPremium: Boolean

    enum class FeatureType {
        ART_STYLE,
        ASPECT_RATIO;

        fun getTitle(): String = when(this){
            ART_STYLE -> "Premium style"
            ASPECT_RATIO -> "Premium aspect ratio"
        }
    }

}
