/*
 * Records when the discover feed was last fetched, under its own request type, for the data
 * store's one-hour expiry check.
 */
package com.selrenix.wombodream.datasource.discover

import com.selrenix.wombodream.api.dao.LastRequestDao
import com.selrenix.wombodream.api.model.Request
import com.selrenix.wombodream.datasource.LastRequestStore
import javax.inject.Inject

class DiscoverArtworksLastRequestStore @Inject constructor(
    lastRequestDao: LastRequestDao,
) : LastRequestStore(Request.DISCOVER_ARTWORKS, lastRequestDao)
