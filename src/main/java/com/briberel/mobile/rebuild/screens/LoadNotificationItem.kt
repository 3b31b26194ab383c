package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.NotificationItem

// Fetches the notification with the given id from its own path, so one past the inbox's first page
// is found too; an id the server does not hold fails with its 404.
internal suspend fun loadNotificationItem(client: ApiClient, id: Int): Result<NotificationItem> =
    client.safe {
        client.getStrict<NotificationItem>("/api/v1/notifications/$id")
    }
