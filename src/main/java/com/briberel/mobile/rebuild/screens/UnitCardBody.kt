/*
 * Lays out a desk unit's card content inside the caller's Column: a muted reference, the title,
 * then a wrapping row of status chips.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.rebuild.data.DeskUnitRow
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.StatusChip

/**
 * The opt-in is needed because FlowRow belongs to the experimental layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ColumnScope.UnitCardBody(unit: DeskUnitRow) {
    Text(unit.ref, style = MaterialTheme.typography.bodySmall, color = KpnColors.muted)
    Text(unit.title, style = MaterialTheme.typography.titleMedium)
    Spacer(Modifier.height(8.dp))
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The state chip is skipped when its label is empty or whitespace, and its tone comes from
        // desk_state rather than from the label.
        if (unit.desk_state_label.isNotBlank()) {
            StatusChip(unit.desk_state_label, staff2Tone(unit.desk_state))
        }
        // A relevance chip appears only when relevance is non-null, shows staff2Prettify's text
        // and always uses the neutral tone.
        unit.relevance?.let { StatusChip(staff2Prettify(it), ChipTone.NEUTRAL) }
    }
}
