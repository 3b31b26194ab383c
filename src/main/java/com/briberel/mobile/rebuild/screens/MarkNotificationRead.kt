/*
 * Calls the API to mark one notification as read, and can be invoked from a coroutine scope.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.NotificationItem
import kotlinx.coroutines.CoroutineScope

private class MarkNotificationRead(
    private val client: ApiClient,
    private val item: NotificationItem,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Sends only the item's id, and the request runs through client.safe.
        client.safe { client.api.readNotification(item.id) }
    }
}
