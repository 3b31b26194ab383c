package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.ui.KpnChartEntry

/**
 * Chart body of [StoriesByZoneItem]'s card: one bar per zone, in the order given.
 */
internal fun StoriesByZoneChart(storiesByZone: List<KpnChartEntry>): @Composable () -> Unit = {
    StoryBarChartContent(storiesByZone)
}
