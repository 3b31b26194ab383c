/*
 * Renders one dashboard chart as a lazy list item by handing it to DashboardChartView, with no
 * wrapping card or extra layout.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.data.DashboardChart
import com.briberel.mobile.rebuild.ui.DashboardChartView

private class DashboardChartItem(
    private val chart: DashboardChart
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) = with(p1) {
        val chart = chart
        DashboardChartView(chart)
    }
}
