/*
 * Renders the visible field reports as one card, with one row per report and a divider between
 * rows. Each row puts the title and a meta line on the left and a status chip on the right. Status
 * text and chip colour come from the report's status string, matched without regard to case.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.KpnDates
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.briberel.mobile.rebuild.data.FieldReport
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.StatusChip

// Card listing the visible field reports with their status chips.
@Composable
internal fun LazyItemScope.FieldReportsListItem(
    visible: List<FieldReport>,
) {
    // An empty list renders nothing at all, not an empty card.
    if (visible.isNotEmpty()) KpnCard {
        visible.forEachIndexed { i, r ->
            if (i > 0) HorizontalDivider(thickness = 1.dp, color = KpnColors.border)
            Row(
                Modifier.fillMaxWidth().padding(vertical = 14.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1f lets the text column take the leftover width, which keeps the chip at
                // the right edge.
                Column(Modifier.weight(1f)) {
                    Text(r.title, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                    // Null or blank parts are dropped before joining, so a report with both an LGA
                    // name and a date shows "name · date", and one with neither gets an empty meta
                    // that is skipped below.
                    val meta = listOfNotNull(r.lga_name, KpnDates.date(r.created_at)).filter { it.isNotBlank() }.joinToString(" · ")
                    if (meta.isNotBlank()) {
                        Text(
                            meta,
                            color = KpnColors.muted,
                            fontSize = 12.sp,
                        )
                    }
                }
                // Unknown statuses keep their own case and only swap underscores for spaces, e.g.
                // "IN_REVIEW" becomes "IN REVIEW".
                val used = when (r.status.uppercase()) { "PENDING" -> "Pending"; "USED" -> "Used"; "PUBLISHED" -> "Used"; else -> r.status.replace('_', ' ') }
                // Only PENDING gets the gold tone; every other status, including unknown ones,
                // shows as success.
                StatusChip(used, if (r.status.equals("PENDING", true)) ChipTone.GOLD else ChipTone.SUCCESS)
            }
        }
    }
}
