/*
 * Maps the user's chosen input image influence to the image weight sent in a generation request.
 * Each level also carries a string intensity label.
 */
package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.api.model.GenerateArtSpecification

enum class InputImageInfluence(val intensity: String) {
    WEAK("low"),
    NORMAL("medium"),
    STRONG("high");

    /**
     * An exhaustive when over the three constants, so adding a constant means adding a weight
     * here.
     */
    fun toImageWeight(): GenerateArtSpecification.InputImageSpec.Weight = when (this) {
        WEAK -> GenerateArtSpecification.InputImageSpec.Weight.LOW
        NORMAL -> GenerateArtSpecification.InputImageSpec.Weight.MEDIUM
        STRONG -> GenerateArtSpecification.InputImageSpec.Weight.HIGH
    }
}
