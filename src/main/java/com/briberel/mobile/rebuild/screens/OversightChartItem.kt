/*
 * Shows the oversight entries as a pie chart inside a chart card titled "Operations oversight", as
 * one lazy list item.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.ui.KpnChartCard
import com.briberel.mobile.rebuild.ui.KpnChartEntry

class OversightChartItem(private val oversightEntries: List<KpnChartEntry>) {

    @Composable
    fun LazyItemScope.Content() {
        KpnChartCard(
            "Operations oversight"
        ) { OversightPieChartContent(oversightEntries).Content() }
    }
}
