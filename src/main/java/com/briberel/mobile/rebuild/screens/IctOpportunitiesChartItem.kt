/*
 * Draws the overview's opportunity_status_counts as a pie chart inside a chart card, built the
 * same way as the articles chart but with the opportunity data, title and caption.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.IctOverview
import com.briberel.mobile.rebuild.ui.KpnChartCard
import com.briberel.mobile.rebuild.ui.KpnChartEntry
import com.briberel.mobile.rebuild.ui.KpnPieChart

internal class IctOpportunitiesChartItem(val overview: IctOverview) {

    @Composable
    fun invoke(scope: LazyItemScope) {
        KpnChartCard(title = "Opportunities by status") {
            // Every count becomes a Double, e.g. 7 becomes 7.0, and entries keep their list order.
            KpnPieChart(
                entries = overview.opportunity_status_counts.map { KpnChartEntry(it.label, it.value.toDouble()) },
                caption = "Opportunities",
            )
        }
    }
}
