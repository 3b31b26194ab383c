package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.NotificationItem
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.loadStateOf
import kotlinx.coroutines.CoroutineScope

internal class Scr62NotificationDetailLoader(
    private val client: ApiClient,
    private val state: MutableState<LoadState<NotificationItem>>,
    private val id: Int,
) {
    suspend fun CoroutineScope.load() {
        // Set before both requests, so Loading covers the read call as well as the lookup.
        state.value = LoadState.Loading
        // Mark as read first; the outcome of this call is ignored.
        client.safe { client.api.readNotification(id) }
        state.value = loadStateOf {
            // The item is looked up by id in the notifications list.
            client.safe {
                // A missing id throws instead of yielding null.
                client.api.notifications().results.firstOrNull { it.id == id }
                    ?: throw NoSuchElementException("Notification not found")
            }
        }
    }
}
