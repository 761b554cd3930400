/*
 * Ties LastRequestStore to Request.COMMUNITY_ARTWORKS. CommunityArtworksStore stamps it on each
 * page write and treats stored pages as stale after an hour.
 */
package com.selrenix.wombodream.datasource.community

import com.selrenix.wombodream.api.dao.LastRequestDao
import com.selrenix.wombodream.api.model.Request
import com.selrenix.wombodream.datasource.LastRequestStore
import javax.inject.Inject

class CommunityArtworksLastRequestStore @Inject constructor(
    lastRequestDao: LastRequestDao,
) : LastRequestStore(Request.COMMUNITY_ARTWORKS, lastRequestDao)
