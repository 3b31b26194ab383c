/*
 * Lists the connection details as label and value rows: a fixed status row, the username when
 * present, then one row for each non-null entry of the status map, in the map's own order. Nested
 * maps are flattened one level.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.data.TelegramMembership
import com.briberel.mobile.rebuild.ui.SectionTitle
import com.briberel.mobile.rebuild.ui.cleanApiText

@Composable
fun ColumnScope.Scr18TelegramMembershipStatus(
    connected: Boolean,
    membership: TelegramMembership?,
    status: Map<String, Any?>,
) {
    SectionTitle("Connection status")
    Spacer(Modifier.height(8.dp))
    MbInfoRow("Status", if (connected) "Connected" else "Not connected")
    val telegramName = membership?.telegram_username?.takeIf { it.isNotBlank() }
    if (telegramName != null) MbInfoRow("Telegram", "@${telegramName.cleanApiText()}")

    status.forEach { (key, raw) ->
        val value = raw ?: return@forEach
        // Only the child entries get rows, and the parent key is not shown.
        if (value is Map<*, *>) {
            value.forEach { (childKey, childValue) ->
                if (childValue != null) {
                    MbInfoRow(
                        childKey.toString().replace('_', ' ').cleanApiText().replaceFirstChar { it.uppercase() },
                        mbFmtAny(childValue).cleanApiText(),
                    )
                }
            }
        } else {
            // Here the key is capitalised before cleanApiText, while nested keys are cleaned
            // first; for example, "last_seen" becomes "Last seen" and is then cleaned.
            MbInfoRow(
                key.replace('_', ' ').replaceFirstChar { it.uppercase() }.cleanApiText(),
                mbFmtAny(value).cleanApiText(),
            )
        }
    }
}
