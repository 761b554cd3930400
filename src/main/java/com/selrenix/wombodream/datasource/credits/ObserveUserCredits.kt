package com.selrenix.wombodream.datasource.credits

import com.selrenix.wombodream.api.dao.credits.LocalUserCreditsDao
import com.selrenix.wombodream.api.model.credits.LocalUserCredits
import com.selrenix.wombodream.util.SubjectInteractor
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The stored credit snapshot, again after each change; null while none is stored.
 */
class ObserveUserCredits @Inject constructor(
    private val localUserCreditsDao: LocalUserCreditsDao,
) : SubjectInteractor<Unit, LocalUserCredits?>() {
    override fun createObservable(params: Unit): Flow<LocalUserCredits?> =
        localUserCreditsDao.observeUserCredits()
}
