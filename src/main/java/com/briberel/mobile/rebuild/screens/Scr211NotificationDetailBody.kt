/*
 * Renders the body of a notification detail screen from a load state, a nullable item and
 * MutableState holders supplied by the caller. While StateView covers loading or error, nothing
 * else draws; otherwise a type chip, title, optional message, card and Delete button appear.
 * Delete only sets showDelete, which shows the confirmation dialog; confirming launches
 * deleteNotification for id in scope, then navigates to s20.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.NotificationItem
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implements a composable (PaddingValues) -> Unit, so an instance can be used where that content
 * type is expected; p is applied before the fixed 20dp horizontal and 16dp vertical padding.
 */
private class Scr211NotificationDetailBody(
    private val nav: NavHostController,
    private val item: NotificationItem?,
    private val state: MutableState<LoadState<NotificationItem>>,
    private val reload: MutableState<Int>,
    private val showDelete: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val id: Int,
) : @Composable (PaddingValues) -> Unit {
    @Composable override fun invoke(p: PaddingValues) {
        Column(modifier = Modifier.padding(p).padding(horizontal = 20.dp, vertical = 16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The retry callback passed to StateView increments reload by one; the other three
            // callbacks go to route s03 or switch tabs to s06 and s15.
            val s = state.value
            // StateView returns true while it renders the loading / error content itself
            if (!com.briberel.mobile.rebuild.ui.StateView(s, { reload.value = reload.value + 1 }, {this@Scr211NotificationDetailBody.nav.navigate("s03") }, { com.briberel.mobile.rebuild.nav.navigateTab(this@Scr211NotificationDetailBody.nav, "s06") }, { com.briberel.mobile.rebuild.nav.navigateTab(this@Scr211NotificationDetailBody.nav, "s15") })) {
                // With a null item the column stays empty even when StateView returns false.
                if (item != null) {
                    // Example: a notif_type of order_shipped becomes "order shipped", then "Order
                    // shipped".
                    StatusChip(item.notif_type.replace('_',' ').lowercase().replaceFirstChar { it.toString().uppercase() }, ChipTone.GOLD)
                    Spacer(Modifier.height(10.dp))
                    MbTitle(item.title, 26)
                    // A blank message skips both the text and its 8dp spacer.
                    if (item.message.isNotBlank()) {
                        Spacer(Modifier.height(8.dp))
                        Text(item.message, color = KpnColors.muted, fontSize = 14.sp, lineHeight = 20.sp)
                    }
                    Spacer(Modifier.height(20.dp))
                    KpnCard { Scr211NotificationCard(item) }
                    Spacer(Modifier.height(20.dp))
                    KpnSecondaryButton(
                        text = "Delete",
                        onClick = { showDelete.value = true },
                        modifier = Modifier.fillMaxWidth(),
                        true
                    )
                }
            }
        }

        // The dialog sits outside the Column, so it shows whether or not the content branch ran.
        if (showDelete.value) {
            AlertDialog(
                onDismissRequest = { showDelete.value = false },
                title = { Text("Delete notification?") },
                text = { Text("This can't be undone.", color = KpnColors.muted) },
                confirmButton = {
                    TextButton(onClick = {
                        showDelete.value = false
                        scope.launch {
                            // Deletion uses the id constructor field, not item.id; the navigation
                            // below runs once this call returns, whatever it returns.
                            client.safe { client.api.deleteNotification(id) }
                            // popUpTo s20 inclusive removes the existing s20 entry and everything
                            // above it before s20 is pushed again.
                            nav.navigate("s20") { popUpTo("s20") { inclusive = true } }
                        }
                    }) { Text("Delete", color = KpnColors.red) }
                },
                dismissButton = { TextButton(onClick = { showDelete.value = false }) { Text("Cancel") } }
            )
        }
    }
}
