/*
 * Draws the source health summary as a pie chart inside a chart card titled "Source health", with
 * one slice per entry in list order.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.IctIntelligence
import com.briberel.mobile.rebuild.ui.KpnChartCard
import com.briberel.mobile.rebuild.ui.KpnChartEntry
import com.briberel.mobile.rebuild.ui.KpnPieChart

/** Pie · Source health — chart = source_health_summary (state, count). */
class SourceHealthChart(private val data: IctIntelligence) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        KpnChartCard("Source health") {
            // Each slice label is the state passed through staff2Prettify. The count becomes a
            // Double, so a count of 3 gives a slice value of 3.0.
            KpnPieChart(data.source_health_summary.map { KpnChartEntry(staff2Prettify(it.state), it.count.toDouble()) },
                caption = "Sources")
        }
    }
}
