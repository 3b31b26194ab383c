/*
 * Lists each decision of the unit inside one card as a title line plus an optional muted meta line
 * that joins actor name, formatted creation time and note with " · ".
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.KpnDates
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.data.DeskUnitDetail
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.SectionTitle

/** Desk unit detail LazyColumn items. */
@Composable
internal fun LazyItemScope.DecisionsSectionItem(
    detail: DeskUnitDetail,
) {
    SectionTitle("Decisions")
    Spacer(Modifier.height(8.dp))
    KpnCard {
        // Each title uses action_label, or the raw action when the label is blank.
        detail.decisions.forEach { d ->
            val label = d.action_label.ifBlank { d.action }
            // Null or blank parts are dropped before joining, so actor "X", a blank formatted date
            // and note "checked" give "X · checked", and all three empty give "".
            val meta = listOfNotNull(
                d.actor?.name?.takeIf { it.isNotBlank() },
                d.created_at.let { KpnDates.dateTime(it) }.takeIf { it.isNotBlank() },
                d.note.takeIf { it.isNotBlank() },
            )
                .joinToString(" · ")
            Text(
                text = label,
                style = MaterialTheme.typography.titleSmall,
            )
            // The meta Text is left out entirely when every part was dropped, so no empty line
            // takes space.
            if (meta.isNotBlank()) {
                Text(
                    text = meta,
                    style = MaterialTheme.typography.bodySmall,
                    color = KpnColors.muted,
                )
            }
            Spacer(Modifier.height(8.dp))
        }
    }
}
