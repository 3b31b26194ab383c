/*
 * Shows a notification's send time via KpnDates.dateTime and its event type with underscores
 * turned into spaces, so a_b reads a b.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.Composable
import com.briberel.mobile.core.KpnDates
import com.briberel.mobile.data.NotificationItem

@Composable
internal fun Scr62NotificationInfo(data: NotificationItem) {
    MbInfoRow("Sent",  KpnDates.dateTime(data.created_at))
    MbInfoRow("Type",  data.event.replace('_', ' '))
}
