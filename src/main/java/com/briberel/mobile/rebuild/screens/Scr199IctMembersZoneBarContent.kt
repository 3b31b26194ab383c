/*
 * Draws one bar per entry of member_zone_bars, in list order.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.IctMembers
import com.briberel.mobile.rebuild.ui.KpnBarChart
import com.briberel.mobile.rebuild.ui.KpnChartEntry

@Composable
internal fun Scr199IctMembersZoneBarContent(members: IctMembers) {
    // Each bar is sized by the raw count as a Double. The pct field is not passed to the chart.
    val zoneBars = members.member_zone_bars.map { KpnChartEntry(it.label, it.value.toDouble()) }
    KpnBarChart(zoneBars)
}
