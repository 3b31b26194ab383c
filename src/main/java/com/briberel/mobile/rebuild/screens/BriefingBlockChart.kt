package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.Composable

import com.briberel.mobile.rebuild.data.BriefingBlock
import com.briberel.mobile.rebuild.ui.KpnBarChart
import com.briberel.mobile.rebuild.ui.KpnChartEntry

// One content block's bar chart (KpnBarChart) over its table rows.
class BriefingBlockChart(private val block: BriefingBlock) {
    @Composable
    fun Content() {
        // One bar per row, using only label and count. pct is not charted.
        KpnBarChart(block.rows.map { KpnChartEntry(it.label, it.count.toDouble()) })
    }
}
