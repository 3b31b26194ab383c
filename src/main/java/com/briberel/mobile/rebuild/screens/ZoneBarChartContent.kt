/*
 * Draws the given entries as a bar chart by passing the list to KpnBarChart unchanged.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.ui.KpnBarChart
import com.briberel.mobile.rebuild.ui.KpnChartEntry

@Composable
internal fun ZoneBarChartContent(
    membersByZone: List<KpnChartEntry>,
) {
    KpnBarChart(membersByZone)
}
