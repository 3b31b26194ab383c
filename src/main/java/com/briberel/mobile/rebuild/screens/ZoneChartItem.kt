package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.ImpactCoverage
import com.briberel.mobile.rebuild.ui.KpnChartCard
import com.briberel.mobile.rebuild.ui.KpnChartEntry

/**
 * Bars follow the order in which each zone first appears in coverage.lgas, because groupBy keeps
 * insertion order.
 */
@Composable
internal fun LazyItemScope.ZoneChartItem(
    coverage: ImpactCoverage,
) {
    // LGAs without a zone name are grouped under null and left out of the chart
    val byZone = coverage.lgas.groupBy { (it.zone_name ?: "").ifBlank { null } }.mapNotNull { (zone, lgas) ->
            if (zone != null) KpnChartEntry(zone, lgas.sumOf { it.members }.toDouble()) else null
        }
    KpnChartCard("Verified members by zone") {
        ZoneBarChartContent(byZone)
    }
}
