/*
 * Plots the count of items in each state as one slice of a pie chart.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.EditorialOverview
import com.briberel.mobile.rebuild.ui.KpnChartEntry
import com.briberel.mobile.rebuild.ui.KpnPieChart

internal class Scr195PieChartContent(
    private val data: EditorialOverview
) {
    @Composable
    fun invoke() {
            // Each state key is passed through staff2Prettify for its label, and each count
            // becomes a Double.
            val d = data; val entries = buildList { for ((k, v) in d.items_by_state) add(KpnChartEntry(staff2Prettify(k), v.toDouble())) }
            KpnPieChart(entries = entries, caption = "Items")
    }
}
