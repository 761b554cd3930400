/*
 * Keeps the discover feed's next cursor and end flag in the remote key store under its own fixed
 * label, apart from the liked and user-artwork keys.
 */
package com.selrenix.wombodream.datasource.discover

import com.selrenix.wombodream.api.dao.RemoteKeysDao
import com.selrenix.wombodream.datasource.RemoteKeyStore
import javax.inject.Inject

class DiscoverArtworkRemoteKeyStore @Inject constructor(
    remoteKeysDao: RemoteKeysDao,
) : RemoteKeyStore(KEY_LABEL, remoteKeysDao) {
    private companion object {
        const val KEY_LABEL = "discover_artworks"
    }
}
