/*
 * Draws the commitment tracking totals as a three-bar chart inside a titled chart card.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.TrackingTotals
import com.briberel.mobile.rebuild.ui.KpnBarChart
import com.briberel.mobile.rebuild.ui.KpnChartCard
import com.briberel.mobile.rebuild.ui.KpnChartEntry

/* ─── Tracking summary ─── */

/** Chart card summarising the commitment tracking totals. */
@Composable
internal fun LazyItemScope.Scr160IntelTrackingCard(totals: TrackingTotals) {
    KpnChartCard(title = "Tracked commitments") {
        // Bars keep this fixed order of in progress, delayed and verified completed, each count
        // widened to a double; a zero total still passes an entry to the chart.
        KpnBarChart(
            listOf(
                KpnChartEntry("In progress", totals.in_progress.toDouble()),
                KpnChartEntry("Delayed", totals.delayed.toDouble()),
                KpnChartEntry("Verified completed", totals.verified.toDouble()),
            ),
        )
    }
}
