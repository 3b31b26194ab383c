/*
 * Renders a given list of chart entries as a bar chart in the caller's column, so it must be
 * called where a column scope is available.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.ui.KpnBarChart
import com.briberel.mobile.rebuild.ui.KpnChartEntry

class BlockBarChartContent(private val blockEntries: List<KpnChartEntry>) {

    @Composable
    fun ColumnScope.Content() {
        KpnBarChart(
            blockEntries
        )
    }
}
