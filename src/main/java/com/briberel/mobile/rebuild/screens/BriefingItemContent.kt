/*
 * Renders one briefing row of a lazy list as a clickable card. The class itself is the item
 * lambda: it picks the row by index and shows the title, or the period kind label when the title
 * is blank. Below that come an optional meta line and chips for period kind and email status. A
 * click calls briefingCardClick with the navigation controller and the row.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.data.BriefingRow
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.StatusChip

@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
class BriefingItemContent(private val items: List<BriefingRow>, private val nav: NavHostController) :
    @Composable (androidx.compose.foundation.lazy.LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        p1: androidx.compose.foundation.lazy.LazyItemScope,
        p2: Int
    ) {
        // The index comes from the lazy list and must lie within items, or the lookup throws.
        val row = items[p2]
        // Keyed on nav and row, the click lambda stays the same across recompositions until either
        // value changes.
        val cardClick = remember(nav, row) { { briefingCardClick(nav, row) } }
        KpnCard(
            onClick = cardClick
        ) { Text(
                text = row.title.ifBlank { row.period_kind_label },
                style = MaterialTheme.typography.titleMedium
            )
            // A blank formatted date is dropped through ifBlank-null, and a non-null created_at
            // adds "Composed". With date D and created_at set, meta is "D · Composed"; with
            // neither, it is empty and the block below is skipped.
            val meta = listOfNotNull(
                staff2FmtDate(row.period_start).ifBlank { null },
                row.created_at?.let { "Composed" }
            ).joinToString(" · ")
            if (meta.isNotBlank()) {
                Spacer(Modifier.height(4.dp))
                Text(
                    text = meta,
                    color = KpnColors.muted,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Spacer(Modifier.height(8.dp))
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each chip appears only for a non-blank value; the email status chip takes its
                // tone from staff2Tone.
                if (row.period_kind_label.isNotBlank()) {
                    StatusChip(
                        label = row.period_kind_label,
                        tone = ChipTone.NEUTRAL
                    )
                }
                if (row.email_status.isNotBlank()) {
                    StatusChip(
                        label = row.email_status,
                        tone = staff2Tone(row.email_status)
                    )
                }
            } }
    }
}
