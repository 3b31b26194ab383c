/*
 * Exposes one dashboard chart as a lazy list item by passing it unchanged to DashboardChartView,
 * with no card added here.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.data.DashboardChart
import com.briberel.mobile.rebuild.ui.DashboardChartView

class DashboardChartItem(private val chart: DashboardChart) {

    @Composable
    fun LazyItemScope.Content() {
        DashboardChartView(chart)
    }
}
