/*
 * Draws the text lines of one LGA card inside a column: the name, an optional zone, a line of
 * counts, and ward activity.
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
import com.briberel.mobile.rebuild.data.ImpactCoverageLga
import com.briberel.mobile.rebuild.theme.KpnColors

internal class LgaRowContent(private val row: ImpactCoverageLga) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        Text(text = row.lga_name, style = MaterialTheme.typography.titleMedium)
        // The zone line and the 2dp gap above it appear only when zone_name is non-null and not
        // blank, so a null, empty or whitespace-only zone adds nothing.
        row.zone_name?.takeIf { n -> n.isNotBlank() }?.let { Spacer(Modifier.height(2.dp))
        Text(text = it, color = KpnColors.muted, style = MaterialTheme.typography.bodySmall) }
        Spacer(Modifier.height(4.dp))
        // Builds a single line of counts, such as "Members 12 · Stories 3 · Initiatives 0 ·
        // Promises 1 · Projects 2".
        Text(text = "Members " + row.members + " · Stories " + row.stories +
        " · Initiatives " + row.initiatives + " · Promises " + row.promises + " · Projects " +
        row.projects, color = KpnColors.muted, style = MaterialTheme.typography.bodySmall)
        // With wards_active 4 and wards_total 10 this reads "Wards active 4 of 10".
        Text(text = "Wards active " + row.wards_active + " of " +
        row.wards_total, color = KpnColors.muted, style = MaterialTheme.typography.bodySmall)
    }
}
