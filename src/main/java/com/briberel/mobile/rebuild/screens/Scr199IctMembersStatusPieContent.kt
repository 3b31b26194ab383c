/*
 * Turns each status bar into one pie slice, named by its label.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.IctMembers
import com.briberel.mobile.rebuild.ui.KpnChartEntry
import com.briberel.mobile.rebuild.ui.KpnPieChart

@Composable
internal fun Scr199IctMembersStatusPieContent(members: IctMembers) {
    // Slices take the raw count as a Double, not pct, and keep the order of member_status_bars. An
    // empty list gives the chart no entries.
    val statusEntries = members.member_status_bars.map { KpnChartEntry(it.label, it.value.toDouble()) }
    KpnPieChart(statusEntries, caption = "Members")
}
