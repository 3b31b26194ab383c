/*
 * Renders desk_counts as a pie chart inside a titled chart card, one slice per stage key, labelled
 * via staff2Prettify.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.IntelOverview
import com.briberel.mobile.rebuild.ui.KpnChartEntry
import com.briberel.mobile.rebuild.ui.KpnChartCard
import com.briberel.mobile.rebuild.ui.KpnPieChart

/* ─── Review desk distribution ─── */

/** Chart card showing the review desk distribution by stage. */
@Composable
internal fun LazyItemScope.Scr160IntelDeskChartCard(overview: IntelOverview) {
    KpnChartCard(title = "Review desk by stage") {
        // Slices run largest count first, so {triage=2, review=5} gives review, then triage;
        // counts are widened to doubles.
        KpnPieChart(
            overview.desk_counts.entries.sortedByDescending { it.value }
                .map { KpnChartEntry(staff2Prettify(it.key), it.value.toDouble()) },
            caption = "Units",
        )
    }
}
