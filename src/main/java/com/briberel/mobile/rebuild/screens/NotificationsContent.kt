package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.NotificationItem
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope

/** Scrollable inbox content: header, sectioned list, load-more, plus the delete dialog. */
private class NotificationsContent(
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val dataState: MutableState<LoadState<Page<NotificationItem>>>,
    private val reloadState: MutableState<Int>,
    private val filterState: MutableState<String>,
    private val deleteTargetState: MutableState<NotificationItem?>,
) {
    /**
     * Converts the timestamp to a Lagos-local date, falling back to the first 10 characters as a
     * yyyy-MM-dd date when it carries no offset. A missing or unparseable created_at
     * gives null, so that item is grouped under "Earlier".
     */
    private fun notifDate(item: NotificationItem): LocalDate? {
        val raw = item.created_at ?: return null
        // Lagos-local date of the ISO-8601 timestamp; null when it can't be parsed.
        return runCatching {
            OffsetDateTime.parse(raw).atZoneSameInstant(ZoneId.of("Africa/Lagos")).toLocalDate()
        }
            .recoverCatching { LocalDate.parse(raw.take(10)) }
            .getOrNull()
    }

    @Composable
    operator fun invoke(padding: PaddingValues) {
            Column(
                modifier = Modifier.padding(padding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                val s = dataState.value
                // The list and dialog are drawn only when StateView returns false. Retry bumps the
                // reload counter so a new fetch can be triggered.
                if (!StateView(
                        state = s,
                        onRetry = { reloadState.value = reloadState.value + 1 },
                        onAuth = { navController.navigate("s03") },
                        onNoExchange = { navigateTab(navController, "s06") },
                        onBack = { navigateTab(navController, "s15") },
                    )
                ) {
                    // Any non-Data state yields an empty list rather than null.
                    val all = (dataState.value as? LoadState.Data)?.value?.results.orEmpty()
                    val items =
                        if (filterState.value == "Unread") all.filter { !it.is_read }
                        else all
                    // Group 'today' before 'earlier' using Lagos-local dates; drop
                    // empty groups.
                    val today = LocalDate.now(ZoneId.of("Africa/Lagos"))
                    // Every item lands in exactly one group, because the second filter is the
                    // negation of the first.
                    val groups =
                        listOf(
                                "Today" to items.filter { notifDate(it) == today },
                                "Earlier" to items.filter { notifDate(it) != today },
                            )
                            .filter { it.second.isNotEmpty() }

                    LazyColumn(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 0.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        item { notificationsHeader(scope, client, reloadState, filterState) }
                        // This also shows when the Unread filter hides every item, not just when
                        // the page has no results.
                        if (items.isEmpty()) item { Empty("No notifications yet.") }
                        for ((label, group) in groups) {
                            item { notificationsSection(label) }
                            // Each section's rows go into a single lazy item, so a whole group is
                            // composed together.
                            item { notificationsSectionItems(group, scope, client, navController, label, this@Column, deleteTargetState) }
                        }
                        // Always appended, even when the list is empty.
                        item { LoadMore() }
                    }
                    // Confirm delete of a notification.
                    val pendingDelete = deleteTargetState.value
                    // The dialog stays open while a target is set; dismissing it clears the
                    // target.
                    if (pendingDelete != null) {
                        AlertDialog(
                            onDismissRequest = { deleteTargetState.value = null },
                            confirmButton = { deleteConfirmButton(scope, client, pendingDelete, deleteTargetState, reloadState) },
                            dismissButton = { deleteDismissButton(deleteTargetState) },
                            title = { Text("Delete notification?") },
                            text = { Text("This can't be undone.") },
                        )
                    }
                }
            }
    }
}
