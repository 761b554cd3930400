package com.selrenix.wombodream.datasource.userartworks

import com.selrenix.wombodream.api.dao.LastRequestDao
import com.selrenix.wombodream.api.model.Request
import com.selrenix.wombodream.datasource.LastRequestStore
import javax.inject.Inject

/**
 * One last-request time per user id.
 */
class UserArtworksLastRequestStore @Inject constructor(
    lastRequestDao: LastRequestDao,
) : LastRequestStore(Request.USER_ARTWORKS, lastRequestDao)
