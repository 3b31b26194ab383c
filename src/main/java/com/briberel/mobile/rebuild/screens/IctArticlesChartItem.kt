/*
 * Draws the same campaign_status_counts used by the articles list section as a pie chart inside a
 * titled chart card, turning each label/count pair into one chart entry.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.IctOverview
import com.briberel.mobile.rebuild.ui.KpnChartCard
import com.briberel.mobile.rebuild.ui.KpnChartEntry
import com.briberel.mobile.rebuild.ui.KpnPieChart

internal class IctArticlesChartItem(val overview: IctOverview) {

    @Composable
    fun invoke(scope: LazyItemScope) {
        KpnChartCard(title = "Articles by status") {
            // Each count is widened to Double, so 3 is passed as 3.0, and list order is kept; how
            // slices are sized is left to KpnPieChart.
            KpnPieChart(
                entries = overview.campaign_status_counts.map { KpnChartEntry(it.label, it.value.toDouble()) },
                caption = "Articles",
            )
        }
    }
}
