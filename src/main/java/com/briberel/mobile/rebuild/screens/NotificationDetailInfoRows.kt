/*
 * Adds the Sent and Type info rows to the detail card's column.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.core.KpnDates
import com.briberel.mobile.data.NotificationItem

/** Sent and type rows inside the detail card. */
@Composable
internal fun ColumnScope.NotificationDetailInfoRows(detail: NotificationItem) {
    MbInfoRow("Sent", KpnDates.dateTime(detail.created_at))
    // Underscores in the event name become spaces, so new_message shows as new message.
    MbInfoRow("Type", detail.event.replace('_', ' '))
}
