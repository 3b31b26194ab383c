/*
 * Renders the bold red Delete button and, on tap, hides the prompt, deletes the notification
 * through the API and leaves the screen. The shared showDelete flag is cleared synchronously
 * before the coroutine starts, so the prompt closes at once while the request runs in the
 * caller-supplied scope.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.theme.KpnColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun NotificationDetailDeleteButton(
    scope: CoroutineScope,
    client: ApiClient,
    id: Int,
    nav: NavHostController,
    showDelete: MutableState<Boolean>,
) {
    TextButton(
        onClick = { onDeleteConfirmed(scope, showDelete, client, nav, id) },
        content = { Text("Delete", color = KpnColors.red, fontWeight = FontWeight.Bold) },
    )

}

// ─────────────────────────────────────────────────────────────────────────────
// Helpers
// ─────────────────────────────────────────────────────────────────────────────

private fun onDeleteConfirmed(
    scope: CoroutineScope,
    showDelete: MutableState<Boolean>,
    client: ApiClient,
    nav: NavHostController,
    id: Int,
) {
    showDelete.value = false
    scope.launch {
        client.safe { client.api.deleteNotification(id) }
        // Back navigation waits until safe has returned from the delete call.
        nav.popBackStack()
    }
}
