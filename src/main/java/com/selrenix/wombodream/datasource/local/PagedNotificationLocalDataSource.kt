package com.selrenix.wombodream.datasource.local

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import com.selrenix.wombodream.api.local.DreamDatabase
import com.selrenix.wombodream.api.model.NotificationData

/**
 * Stored notifications in id order, which is the order the remote mediator stored them in. The
 * key is the first id of a page (inclusive). A write to notification_data invalidates this source,
 * so the pager reads the table again.
 */
class PagedNotificationLocalDataSource(
    private val dreamDatabase: DreamDatabase
) : PagingSource<String, NotificationData>() {
    private val observer = object : InvalidationTracker.Observer("notification_data") {
        override fun onInvalidated(tables: Set<String>) {
            invalidate()
        }
    }

    init {
        dreamDatabase.invalidationTracker.addObserver(observer)
        registerInvalidatedCallback { dreamDatabase.invalidationTracker.removeObserver(observer) }
    }

    override fun getRefreshKey(state: PagingState<String, NotificationData>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, NotificationData> {
        val afterId: Long = params.key?.toLongOrNull() ?: 0L
        val notifications = dreamDatabase.notificationDataDao().fetchNotifications(
            limit = params.loadSize,
            afterId = afterId
        )
        // The next page starts one past the last id; an empty page ends appending.
        return LoadResult.Page(
            data = notifications,
            prevKey = null,
            nextKey = notifications.lastOrNull()?.id?.plus(1L)?.toString()
        )
    }
}
