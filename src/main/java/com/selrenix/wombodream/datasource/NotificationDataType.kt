package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.api.model.NotificationData

/**
 * A row of the notification list: a recency header, or a notification with its age as text
 * ("5m", "3h", "2d", "1w").
 */
sealed class NotificationDataType {
    data class Header(val name: String) : NotificationDataType()

    data class NotificationItem(
        val item: NotificationData,
        val durationSinceToday: String,
    ) : NotificationDataType()
}
