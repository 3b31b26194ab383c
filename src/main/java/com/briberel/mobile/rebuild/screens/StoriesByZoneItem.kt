/*
 * Draws one list entry: a chart titled "Stories by zone" with one entry per named zone.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.ImpactCoverage
import com.briberel.mobile.rebuild.ui.KpnChartCard
import com.briberel.mobile.rebuild.ui.KpnChartEntry

internal class StoriesByZoneItem(private val coverage: ImpactCoverage) : @Composable (LazyItemScope) -> Unit {
    /**
     * Example: two LGAs in zone North with 3 and 5 stories, plus one with a blank zone, give a
     * single entry North = 8.0. Entries keep the order in which zones first appear in
     * coverage.lgas.
     */
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Sum stories per zone; LGAs without a zone name are left out
        KpnChartCard(title = "Stories by zone", content = StoriesByZoneChart(coverage.lgas
        .groupBy { it.zone_name?.takeIf { n -> n.isNotBlank() } }.mapNotNull { if (it.key != null) KpnChartEntry(it.key!!, it.value.sumOf { l -> l.stories }.toDouble()) else null }))
    }
}
