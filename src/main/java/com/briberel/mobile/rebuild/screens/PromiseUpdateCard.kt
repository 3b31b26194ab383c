/*
 * Lays out one timeline update inside a Column: its title, then an optional date-and-status line,
 * the body text and the evidence text. Each optional part brings its own 4dp spacer, so a part
 * that is left out also leaves no gap.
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
import com.briberel.mobile.rebuild.data.PromiseUpdateItem
import com.briberel.mobile.rebuild.theme.KpnColors

internal class PromiseUpdateCard(
    private val update: PromiseUpdateItem,
) {
    @Composable
    fun ColumnScope.Content() {
        Text(update.title, style = MaterialTheme.typography.titleMedium)
        // Blank parts are mapped to null so listOfNotNull drops them and no stray separator
        // appears. A date text D and label L give "D · L", a blank date leaves just "L", and both
        // blank give an empty string that the check below skips.
        val subtitle = listOfNotNull(
            staff2FmtDate(update.update_date).ifBlank { null },
            update.status_after_label.ifBlank { null },
        ).joinToString(" · ")
        if (subtitle.isNotBlank()) {
            Spacer(Modifier.height(4.dp))
            Text(
                subtitle,
                color = KpnColors.muted,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        if (update.body.isNotBlank()) {
            Spacer(Modifier.height(4.dp))
            Text(update.body, style = MaterialTheme.typography.bodyMedium)
        }
        // Evidence appears only when a URL is present. Its title is shown when it is non-blank,
        // and the URL itself is used as the display text otherwise.
        if (update.evidence_url.isNotBlank()) {
            Spacer(Modifier.height(4.dp))
            Text(
                update.evidence_title.ifBlank { update.evidence_url },
                color = KpnColors.green,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
