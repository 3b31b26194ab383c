/*
 * Draws the header of the notifications list as a lazy-list item: a title, a refresh button and an
 * All/Unread segmented control. The caller owns both state holders, so a click here changes values
 * that the surrounding screen reads.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.core.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class NotificationsHeaderItem(
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val reloadState: MutableState<Int>,
    private val filterState: MutableState<String>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Row(verticalAlignment = Alignment.Bottom) {
            // Weight 1 makes the title fill the leftover width, which pushes the button to the end
            // of the row.
            Box(Modifier.weight(1f)) { MbTitle("Notifications") }
            TextButton(
                onClick = {
                    scope.launch {
                        client.safe { loadNotifications(client) }
                        // The counter goes up in the same coroutine after the load call returns,
                        // so readers never see the bump before loading finishes.
                        reloadState.value += 1
                    }
                },
                content = { MbChrome(20.dp) },
            )
        }
        Spacer(Modifier.height(16.dp))
        // The selected label is stored as it is, so filterState holds the segment's text.
        MbSeg(listOf("All", "Unread"), filterState.value) { filterState.value = it }
    }
}
