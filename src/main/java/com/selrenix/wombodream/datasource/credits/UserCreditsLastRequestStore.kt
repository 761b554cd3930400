/*
 * Ties LastRequestStore to Request.USER_CREDITS. UserCreditsStore stamps it on each write, and
 * UpdateUserCredits checks the one-hour age.
 */
package com.selrenix.wombodream.datasource.credits

import com.selrenix.wombodream.api.dao.LastRequestDao
import com.selrenix.wombodream.api.model.Request
import com.selrenix.wombodream.datasource.LastRequestStore
import javax.inject.Inject

class UserCreditsLastRequestStore @Inject constructor(
    lastRequestDao: LastRequestDao,
) : LastRequestStore(Request.USER_CREDITS, lastRequestDao)
