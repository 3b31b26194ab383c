/*
 * Builds a pie chart in a titled card with one slice per status key, sized by how many promises
 * that key holds.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.rebuild.data.PromiseItem
import com.briberel.mobile.rebuild.ui.KpnChartCard
import com.briberel.mobile.rebuild.ui.KpnChartEntry
import com.briberel.mobile.rebuild.ui.KpnPieChart

/**
 * Promises by status — pie chart, largest group first.
 */
@Composable
internal fun LazyItemScope.PromiseStatusChartItem(statusGroups: Map<String, List<PromiseItem>>) {
            KpnChartCard(title = "Promises by status") {
                // The entries are sorted by count after mapping, and sortedByDescending is stable,
                // so tied groups keep the map's iteration order; for example {"DELAYED": 3 items,
                // "IN_PROGRESS": 5 items} becomes IN_PROGRESS 5.0, then DELAYED 3.0.
                KpnPieChart(
                    entries = statusGroups.map { KpnChartEntry(it.key, it.value.size.toDouble()) }
                        .sortedByDescending { it.value },
                    caption = "Promises",
                )
            }
}
