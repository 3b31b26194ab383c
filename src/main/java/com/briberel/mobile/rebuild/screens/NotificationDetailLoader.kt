/*
 * Loads one notification for the detail screen. It marks the notification read, then fetches the
 * full list and picks the entry whose id matches.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.NotificationItem
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.loadStateOf

private suspend fun loadNotificationDetail(
    client: ApiClient,
    state: MutableState<LoadState<NotificationItem>>,
    id: Int,
) {
    // Loading is set first and stays in place through both the read mark and the list fetch.
    state.value = LoadState.Loading
    // Mark read (best-effort)
    client.safe { client.api.markNotificationRead(id) }
    // Re-fetch the list to grab this notification's row
    state.value = loadStateOf {
        // If no item in the list has this id, the block throws with a message pointing the user
        // back to the inbox.
        val r = client.api.getNotificationsAll()
        r.items.firstOrNull { it.id == id }
            ?: throw IllegalStateException("Notification $id no longer available — pull to Inbox and try again.")
    }
}
