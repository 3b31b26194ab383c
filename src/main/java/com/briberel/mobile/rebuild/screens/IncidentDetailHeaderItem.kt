/*
 * Draws the header of the incident detail list. It shows a wrapping row of up to two chips, then
 * the incident number, the title and a fixed note about claim verification. A chip is skipped when
 * its text is blank, so an incident with neither label shows only the spacers above its heading.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briberel.mobile.rebuild.data.SecurityIncidentRow
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.StatusChip

/**
 * FlowRow belongs to the experimental layout API, so this opt-in is needed for the class to
 * compile without a warning or error.
 */
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
internal class IncidentDetailHeaderItem(
    private val data: SecurityIncidentRow,
) {
    /**
     * p1 is not read; everything drawn comes from data.
     */
    @Composable operator fun invoke(p1: LazyItemScope) {
        Spacer(Modifier.height(4.dp))
        // When the chips do not fit on one line, FlowRow moves them onto the next line, keeping
        // 8dp between chips.
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (data.status_label.isNotBlank()) {
                // The chip shows status_label, but its tone comes from the raw status passed
                // through staff2Tone.
                StatusChip(data.status_label, staff2Tone(data.status))
            }
            if (data.sensitivity.isNotBlank()) {
                // Sensitivity always gets the DANGER tone, whatever its value.
                StatusChip(data.sensitivity, ChipTone.DANGER)
            }
        }
        Spacer(Modifier.height(8.dp))
        StaffHead22("Incident ${data.id}")
        Text(data.title, style = MaterialTheme.typography.titleMedium)
        Text(
            "Each claim carries its own verification state.",
            color = KpnColors.muted,
            fontSize = 13.sp,
            lineHeight = 19.sp,
        )
    }
}
