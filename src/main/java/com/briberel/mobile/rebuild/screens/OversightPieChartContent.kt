/*
 * Draws the given entries as a pie chart captioned "Total", and needs no layout scope, so any
 * composable can call it.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.ui.KpnChartEntry
import com.briberel.mobile.rebuild.ui.KpnPieChart

class OversightPieChartContent(private val oversightEntries: List<KpnChartEntry>) {

    @Composable
    fun Content() {
        KpnPieChart(
            oversightEntries,
            caption = "Total"
        )
    }
}
