/*
 * Builds a paged stream of notifications for display. Pages are read from the local database, and
 * a remote mediator that uses the Apollo client and auth provider fills that database. Each row is
 * wrapped with a short relative-age label, and recency headers are inserted between rows. The
 * three age checks decide where headers go, and each reads the current clock when it runs.
 */
package com.selrenix.wombodream.datasource

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map
import com.apollographql.apollo3.ApolloClient
import com.selrenix.wombodream.api.local.DreamDatabase
import com.selrenix.wombodream.auth.AuthProvider
import com.selrenix.wombodream.datasource.local.PagedNotificationLocalDataSource
import com.selrenix.wombodream.datasource.remote.PagedNotificationRemoteMediator
import com.selrenix.wombodream.util.Logger
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.joda.time.DateTime

class NotificationRepository
@Inject
constructor(
    private val dreamDatabase: DreamDatabase,
    private val apolloClient: ApolloClient,
    private val authProvider: AuthProvider,
    private val logger: Logger
){
    @OptIn(ExperimentalPagingApi::class)
    fun notificationData(
        pageSize: Int
    ): Flow<PagingData<NotificationDataType>> {
        val pagingConfig = PagingConfig(pageSize)
        // A new mediator is built on every call, so each returned flow has its own.
        val pagedRemoteNotificationDataSource = PagedNotificationRemoteMediator(
            dreamDatabase,
            apolloClient,
            authProvider,
            logger
        )
        // The pager reads pages only from the local source, and it calls the factory for a fresh
        // source each time the data is invalidated.
        return Pager(
            config = pagingConfig,
            remoteMediator = pagedRemoteNotificationDataSource,
            pagingSourceFactory = { PagedNotificationLocalDataSource(dreamDatabase) }
        ).flow.map { pagingData ->
            pagingData.map {
                // The age label is computed once, when the page is mapped, so it does not refresh
                // by itself afterwards.
                NotificationDataType.NotificationItem(it, computeNotificationCreationTime(it.notificationCreatedAt))
            }.insertSeparators { before, after ->
                // Group notifications under recency headers
                when {
                    // Opens the list with "New" when the first item is at most one day old.
                    before == null && isItDayOld(after) -> NotificationDataType.Header("New")
                    // A null before counts as day-old, so a first item aged over one and up to
                    // seven days gets "This week" at the top. Otherwise this marks the step from a
                    // day-old item to such an item.
                    after != null && isItDayOld(before) && isItWithinPastWeek(after) -> NotificationDataType.Header("This week")
                    // A null before counts as within the week, so a first item older than seven
                    // days gets "This month". Example: ages 2h, 3d, 10d give New, 2h, This week,
                    // 3d, This month, 10d.
                    isItWithinPastWeek(before) && isItOld(after) -> NotificationDataType.Header("This month")
                    else -> null
                }

            }
        }
    }

    fun computeNotificationCreationTime(notificationCreatedAt: DateTime): String {
        // Subtracting the creation millis from now gives a DateTime whose millis equal the elapsed
        // time.
        val timeDiffInMillis = DateTime.now().minus(notificationCreatedAt.millis).millis

        return when {
            // Under an hour shows whole minutes, so 45 minutes gives "45m". A creation time later
            // than now gives a negative count here.
            timeDiffInMillis < TimeUnit.MINUTES.toMillis(60) -> TimeUnit.MILLISECONDS.toMinutes(timeDiffInMillis)
                .toString()
                .plus("m")

            // Hours are truncated, so 90 minutes gives "1h".
            timeDiffInMillis < TimeUnit.HOURS.toMillis(24) -> TimeUnit.MILLISECONDS.toHours(timeDiffInMillis)
                .toString()
                .plus("h")
            // Under seven days shows whole days. From seven days on it shows whole weeks, so 20
            // days gives "2w".
            timeDiffInMillis < TimeUnit.DAYS.toMillis(7) -> TimeUnit.MILLISECONDS.toDays(timeDiffInMillis)
                .toString()
                .plus("d")
            else -> ((timeDiffInMillis / TimeUnit.DAYS.toMillis(7)).toInt()).toString().plus("w")

        }
    }

    // True only for items more than seven days old. Headers and null are never old.
    fun isItOld(after: NotificationDataType?): Boolean {
        return when (after) {
            is NotificationDataType.Header -> false
            is NotificationDataType.NotificationItem -> DateTime.now().minus(after.item.notificationCreatedAt.millis).millis > TimeUnit.DAYS.toMillis(
                7
            )

            null -> false
        }
    }

    // True for items older than one day but at most seven. Null counts as true, so the start of
    // the list can meet the header rules.
    fun isItWithinPastWeek(notificationDataType: NotificationDataType?): Boolean {
        return when (notificationDataType) {
            is NotificationDataType.Header -> false
            is NotificationDataType.NotificationItem -> {
                val timeDiffMillis = DateTime.now()
                    .minus(notificationDataType.item.notificationCreatedAt.millis)
                !isItDayOld(notificationDataType) && !(timeDiffMillis.millis > TimeUnit.DAYS.toMillis(
                    7
                ))
            }
            null -> true
        }
    }

    // True for items at most 24 hours old, with the limit included. Null counts as true and
    // headers as false.
    fun isItDayOld(notificationDateType: NotificationDataType?): Boolean {
        return when (notificationDateType) {
            is NotificationDataType.Header -> false
            is NotificationDataType.NotificationItem -> DateTime.now()
                .minus(notificationDateType.item.notificationCreatedAt.millis).millis <= TimeUnit.DAYS.toMillis(
                1
            )
            null -> true
        }
    }
}
