/*
 * Renders one attendance log row as card body content: an event title, a dot-joined line of
 * details, notes and a present/absent chip. Each text part is skipped when blank, so a bare row
 * shows just the chip.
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
import com.briberel.mobile.core.KpnDates
import com.briberel.mobile.rebuild.data.AttendanceLogRow
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.StatusChip

/** Event title, attendee and recording details (when / by whom), then a present/absent chip. */
internal class AttendanceLogCardContent(
    private val row: AttendanceLogRow,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val event = row.event?.title.orEmpty()
        // Falls back to the username when the name is null or blank; with no attendee this yields
        // an empty string, which the details line drops.
        val attendee = (row.attendee?.name?.takeIf { it.isNotBlank() }
            ?: row.attendee?.username).orEmpty()
        if (event.isNotBlank()) Text(event, style = MaterialTheme.typography.titleMedium)
        val recordedBy = row.recorded_by?.name?.takeIf { it.isNotBlank() }?.let { "Recorded by $it" }
        // Blank parts are dropped before joining, so no stray separators appear; an attendee and
        // recorder with a blank date give "attendee · Recorded by name".
        val meta = listOfNotNull(
            attendee.takeIf { it.isNotBlank() },
            KpnDates.date(row.recorded_at).takeIf { it.isNotBlank() },
            recordedBy,
        ).joinToString(" · ")
        if (meta.isNotBlank()) {
            Spacer(Modifier.height(4.dp))
            Text(meta, color = KpnColors.muted, style = MaterialTheme.typography.bodySmall)
        }
        if (row.notes.isNotBlank()) {
            Spacer(Modifier.height(4.dp))
            Text(row.notes, style = MaterialTheme.typography.bodyMedium)
        }
        Spacer(Modifier.height(8.dp))
        StatusChip(
            if (row.present) "Present" else "Absent",
            tone = if (row.present) ChipTone.SUCCESS else ChipTone.NEUTRAL,
        )
    }
}
