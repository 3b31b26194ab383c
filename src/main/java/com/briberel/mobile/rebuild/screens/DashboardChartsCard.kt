/*
 * Renders a list of chart entries as a bar chart inside a card, in one lazy list item; the list is
 * passed on unchanged.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.rebuild.ui.KpnBarChart
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.KpnChartEntry

private class DashboardChartsCard(
    private val chartEntries: List<KpnChartEntry>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) = with(p1) {
        val chartEntries = chartEntries
        KpnCard { KpnBarChart(chartEntries) }
    }
}
