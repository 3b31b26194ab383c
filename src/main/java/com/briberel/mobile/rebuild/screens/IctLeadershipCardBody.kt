/*
 * Lays out one leadership role: title, an optional tier line, a Vacant or Filled chip, then each
 * holder's name with a zone and lga line.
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

import com.briberel.mobile.rebuild.data.IctLeadershipRow
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.StatusChip

/** Body of an ICT leadership card. */
@Composable
fun ColumnScope.IctLeadershipCardBody(row: IctLeadershipRow) {
    // A missing definition shows an empty title instead of failing.
    Text(row.definition?.title.orEmpty(), style = MaterialTheme.typography.titleMedium)
    val tier = row.definition?.tier.orEmpty()
    if (tier.isNotBlank()) {
        Spacer(Modifier.height(4.dp))
        Text(tier, color = KpnColors.muted, style = MaterialTheme.typography.bodySmall)
    }
    Spacer(Modifier.height(8.dp))
    // A role counts as vacant only when no holder is listed.
    if (row.holders.isEmpty()) {
        StatusChip("Vacant", ChipTone.GOLD)
    } else {
        StatusChip("Filled", ChipTone.SUCCESS)
        row.holders.forEach { member ->
            Spacer(Modifier.height(6.dp))
            // Falls back to the username when the name is empty or only whitespace.
            Text(member.name.ifBlank { member.username }, style = MaterialTheme.typography.bodyMedium)
            // Null zone or lga is dropped, so a zone with a null lga shows just the zone with no
            // separator, and both null give an empty string that hides the line.
            val scope = listOfNotNull(member.zone, member.lga).joinToString(" · ")
            if (scope.isNotBlank()) {
                Text(scope, color = KpnColors.muted, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
