/*
 * Groups a generated art result with the premium flag, generation type and selected artwork index
 * into one data-class value with structural equality and copy().
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.datasource.DreamContentViewModel

data class RegenerateArtworkContent(
    val generatedArt: GenerateArt,
    val isPremiumUser: Boolean,
    val artworkGenerationType: DreamContentViewModel.ArtworkGenerationType,
    val selectedArtworkIndex: Int,
)
