/*
 * Renders one lazy-list item: a card titled "Stories by zone" holding a bar chart of the zone
 * entries.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.rebuild.ui.KpnBarChart
import com.briberel.mobile.rebuild.ui.KpnChartCard
import com.briberel.mobile.rebuild.ui.KpnChartEntry

internal class Scr33LgaNewsZoneItem(
    private val zoneEntries: List<KpnChartEntry>,
) {
    @Composable
    internal fun LazyItemScope.Content() {
        KpnChartCard(title = "Stories by zone") {
            // The entries are passed on unchanged, so any sorting or filtering belongs to whoever
            // builds zoneEntries.
            KpnBarChart(entries = zoneEntries)
        }
    }
}
