/*
 * Renders each verification event as a change line plus an optional muted detail line, with a 6dp
 * spacer after every event. An empty event list renders nothing.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.rebuild.data.StoryDeskDetail
import com.briberel.mobile.rebuild.theme.KpnColors

@Composable
fun ColumnScope.VerificationHistoryCardContent(data: StoryDeskDetail) {
    data.verification_events.forEach { event ->
        Text("${event.field}: ${event.old_value} → ${event.new_value}", style = MaterialTheme.typography.bodyMedium)
        // Actor name, the staff2FmtDate result and reason are kept only when non-null and
        // non-blank, then joined with " · ". For example, a null actor and a blank reason leave
        // only the date.
        val detail = listOfNotNull(
            event.actor?.name?.takeIf { it.isNotBlank() },
            staff2FmtDate(event.created_at).takeIf { it.isNotBlank() },
            event.reason.takeIf { it.isNotBlank() }
        ).joinToString(" · ")
        if (detail.isNotBlank()) Text(detail, color = KpnColors.muted, style = MaterialTheme.typography.bodySmall)
        Spacer(Modifier.height(6.dp))
    }
}
