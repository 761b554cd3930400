/*
 * Exposes the aspect_ratio rows as read straight from the DAO, through the SubjectInteractor base
 * class.
 */
package com.selrenix.wombodream.datasource.aspectratios

import com.selrenix.wombodream.api.dao.LocalAspectRatioDao
import com.selrenix.wombodream.api.model.LocalAspectRatio
import com.selrenix.wombodream.util.SubjectInteractor
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The stored aspect ratios, again after each change; nothing here fetches them.
 */
class ObserveAspectRatios @Inject constructor(
    private val localAspectRatioDao: LocalAspectRatioDao,
) : SubjectInteractor<Unit, List<LocalAspectRatio>>() {
    /**
     * Unlike the store's reader, this emits an empty list as it is rather than as null, and it
     * ignores the one-day age.
     */
    override fun createObservable(params: Unit): Flow<List<LocalAspectRatio>> =
        localAspectRatioDao.observeAspectRatios()
}
