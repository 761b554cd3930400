package com.selrenix.wombodream.datasource.liked

import com.selrenix.wombodream.api.dao.LastRequestDao
import com.selrenix.wombodream.api.model.Request
import com.selrenix.wombodream.datasource.LastRequestStore
import javax.inject.Inject

/**
 * One last-request time per user id.
 */
class LikedArtworksLastRequestStore @Inject constructor(
    lastRequestDao: LastRequestDao,
) : LastRequestStore(Request.LIKED_ARTWORKS, lastRequestDao)
