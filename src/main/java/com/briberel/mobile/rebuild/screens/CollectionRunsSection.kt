/*
 * Renders one lazy-list item: a title, an 8 dp gap, then a card with one entry per collection run,
 * in the list's order. Each entry's first line joins the start time (through staff2FmtDate), the
 * trigger and the status with middle dots.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.data.IctIntelligence
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.SectionTitle

/** Latest collection runs — date, trigger and status per run, with any error below. */
class CollectionRunsSection(private val data: IctIntelligence) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        SectionTitle("Latest collection runs")
        Spacer(Modifier.height(8.dp))
        KpnCard {
            // An empty run list leaves the card empty. Each run, including the last, ends with a 6
            // dp spacer.
            data.collection_runs.forEach { r ->
                Text("${staff2FmtDate(r.started_at)} · ${r.trigger} · ${r.status}", style = MaterialTheme.typography.bodyMedium)
                // Error text shows only when it has a non-whitespace character, so an empty or
                // spaces-only error adds no line.
                if (!r.error.isBlank()) {
                    Text(r.error, color = KpnColors.red, style = MaterialTheme.typography.bodySmall)
                }
                Spacer(Modifier.height(6.dp))
            }
        }
    }
}
