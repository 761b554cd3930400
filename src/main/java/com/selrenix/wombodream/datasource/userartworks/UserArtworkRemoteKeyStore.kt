/*
 * Keeps user-artwork cursors and end flags under their own fixed label, apart from the discover
 * and liked keys.
 */
package com.selrenix.wombodream.datasource.userartworks

import com.selrenix.wombodream.api.dao.RemoteKeysDao
import com.selrenix.wombodream.datasource.RemoteKeyStore
import javax.inject.Inject

/**
 * One next cursor per user id.
 */
class UserArtworkRemoteKeyStore @Inject constructor(
    remoteKeysDao: RemoteKeysDao,
) : RemoteKeyStore(KEY_LABEL, remoteKeysDao) {
    private companion object {
        const val KEY_LABEL = "user_artworks"
    }
}
