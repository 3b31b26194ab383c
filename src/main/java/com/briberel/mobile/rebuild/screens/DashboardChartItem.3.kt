/*
 * Renders one dashboard chart as a lazy-list item by handing it unchanged to DashboardChartView.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.data.DashboardChart
import com.briberel.mobile.rebuild.ui.DashboardChartView

@Composable
internal fun LazyItemScope.DashboardChartItem(chart: DashboardChart) {
    DashboardChartView(chart = chart)
}
