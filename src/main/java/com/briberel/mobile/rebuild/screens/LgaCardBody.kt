/*
 * Draws the body of an LGA card: the name as a title, a 4 dp gap, then one muted summary line.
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
import com.briberel.mobile.rebuild.data.IntelLgaRow
import com.briberel.mobile.rebuild.theme.KpnColors

internal class LgaCardBody(private val lga: IntelLgaRow) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        Text(lga.name, style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(4.dp))
        // listOfNotNull drops only the zone, when ifBlank turns a blank name into null; the three
        // counts always appear. Example: blank zone, 3 districts, 10 wards, 40 communities gives
        // "3 districts · 10 wards · 40 communities".
        Text(
            listOfNotNull(
                lga.zone_name.ifBlank { null },
                "${lga.district_count} districts",
                "${lga.ward_count} wards",
                "${lga.community_count} communities",
            ).joinToString(" · "),
            style = MaterialTheme.typography.bodySmall,
            color = KpnColors.muted,
        )
    }
}
