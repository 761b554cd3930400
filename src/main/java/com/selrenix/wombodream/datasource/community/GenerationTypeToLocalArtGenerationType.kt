/*
 * Maps each GraphQL GenerationType value one to one onto the app's LocalArtGenerationType.
 */
package com.selrenix.wombodream.datasource.community

import com.selrenix.wombodream.api.model.LocalArtGenerationType
import com.selrenix.wombodream.graphql.type.GenerationType
import com.selrenix.wombodream.util.Mapper
import javax.inject.Inject

class GenerationTypeToLocalArtGenerationType @Inject constructor() :
    Mapper<GenerationType, LocalArtGenerationType> {
    override suspend fun map(from: GenerationType): LocalArtGenerationType = when (from) {
        GenerationType.VARIATION -> LocalArtGenerationType.VARIATION
        GenerationType.NORMAL -> LocalArtGenerationType.NORMAL
        GenerationType.EDIT -> LocalArtGenerationType.EDIT
        // UNKNOWN__ is Apollo's fallback for server values this client does not know, so new
        // server types map to UNKNOWN.
        GenerationType.UNKNOWN__ -> LocalArtGenerationType.UNKNOWN
    }
}
