/*
 * Exposes the locally stored user profile as a parameterless stream by handing back the DAO's flow
 * unchanged.
 */
package com.selrenix.wombodream.datasource.user

import com.selrenix.wombodream.api.local.LocalUserProfileDao
import com.selrenix.wombodream.api.model.LocalUserProfile
import com.selrenix.wombodream.util.SubjectInteractor
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ObserveUserProfile @Inject constructor(
    private val localUserProfileDao: LocalUserProfileDao,
) : SubjectInteractor<Unit, LocalUserProfile?>() {
    /**
     * The Unit parameter carries nothing, and any null the DAO emits reaches observers as is.
     */
    override fun createObservable(params: Unit): Flow<LocalUserProfile?> =
        localUserProfileDao.observeUserProfile()
}
