/*
 * Renders one radar report row: its headline, an optional muted metadata line and a gold chip. It
 * is an invoke extension on ColumnScope, so the caller supplies the column.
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
import com.briberel.mobile.rebuild.data.RadarReportRow
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.StatusChip

internal class RadarReportContent(
    private val report: RadarReportRow,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Text(report.what_happened, style = MaterialTheme.typography.titleMedium)
        // Blank category or status labels become null so that listOfNotNull drops them. For
        // example, name "A", a blank category and status "B" give "A · B".
        val meta = listOfNotNull(
            report.lga_name,
            report.category_label.ifBlank { null },
            report.status_label.ifBlank { null },
        ).joinToString(" · ")
        // When every part is dropped or blank, this skips both the spacer and the line, so no
        // empty gap shows.
        if (meta.isNotBlank()) {
            Spacer(Modifier.height(4.dp))
            Text(meta, style = MaterialTheme.typography.bodySmall, color = KpnColors.muted)
        }
        Spacer(Modifier.height(8.dp))
        // The chip shows the same label and tone for every row.
        StatusChip("Not linked", ChipTone.GOLD)
    }
}
