/*
 * Lays out the Telegram membership screen as a padded lazy list with 12dp spacing: the user's
 * role, the membership item, then an action row with a message below. Button taps launch suspend
 * calls on the given scope, and message and reload are mutable states shared between those calls
 * and the rendered items.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.data.TelegramMembership
import com.briberel.mobile.data.UserDto
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton
import com.briberel.mobile.rebuild.ui.LoadState
import kotlinx.coroutines.launch

@androidx.compose.runtime.Composable
fun Scr18TelegramMembershipContent(padding: androidx.compose.foundation.layout.PaddingValues, user: androidx.compose.runtime.State<UserDto?>, nav: NavHostController, connected: Boolean, membership: TelegramMembership?, scope: kotlinx.coroutines.CoroutineScope, client: com.briberel.mobile.core.ApiClient, context: android.content.Context, state: androidx.compose.runtime.MutableState<LoadState<Map<String, Any?>>>, reload: androidx.compose.runtime.MutableState<Int>, message: androidx.compose.runtime.MutableState<String?>) {
    LazyColumn(
        Modifier.padding(padding).padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            Scr18TelegramMembershipRole(user)
        }
        item {
            // The call returns a function, which is then applied to this item's LazyItemScope.
            Scr18TelegramMembershipItem(nav, state, reload, connected = connected, membership = membership)(this)
        }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                KpnButton("Connect your Telegram account", {
                    // Runs in scope so the suspend call stays outside composition, and any text it
                    // writes to message shows in MbMessage below.
                    scope.launch { openTelegramLink(client, context, message) }
                }, Modifier.weight(1f))
                // Shown only while connected, and it gets the same reload state as the membership
                // item above.
                if (connected) KpnSecondaryButton("Disconnect", { scope.launch { disconnectTelegram(client, message, reload) } }, enabled = true)
            }
            // The flag is true only for a non-null message not starting with "Telegram
            // disconnected": "Telegram disconnected." gives false, and null gives false.
            MbMessage(message.value, message.value?.startsWith("Telegram disconnected") != true && message.value != null)
            Spacer(Modifier.height(16.dp))
        }
    }
}
