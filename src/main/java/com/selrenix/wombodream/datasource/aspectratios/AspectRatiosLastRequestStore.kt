/*
 * Ties LastRequestStore to Request.ASPECT_RATIOS. AspectRatiosStore stamps it on each write, and
 * UpdateAspectRatios checks whether a day has passed.
 */
package com.selrenix.wombodream.datasource.aspectratios

import com.selrenix.wombodream.api.dao.LastRequestDao
import com.selrenix.wombodream.api.model.Request
import com.selrenix.wombodream.datasource.LastRequestStore
import javax.inject.Inject

class AspectRatiosLastRequestStore @Inject constructor(
    lastRequestDao: LastRequestDao,
) : LastRequestStore(Request.ASPECT_RATIOS, lastRequestDao)
