package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.NotificationItem

import java.util.NoSuchElementException

// Fetches the notification list and picks the item with the given id; fails with
// NoSuchElementException when no such item is in the list.
internal suspend fun loadNotificationItem(client: ApiClient, id: Int): Result<NotificationItem> =
    client.safe {
        // Looks only in the returned results; if an id appears twice, the first entry in list
        // order is used.
        client.api.notifications().results.firstOrNull { it.id == id }
            ?: throw NoSuchElementException("Notification not found")
    }
