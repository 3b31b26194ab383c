/*
 * Draws a bar chart from prebuilt entries, as a composable object that can fill a chart card's
 * content slot.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.ui.KpnBarChart
import com.briberel.mobile.rebuild.ui.KpnChartEntry

internal class TopMemberBarChartContent(
    private val topMemberEntries: List<KpnChartEntry>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        KpnBarChart(entries = topMemberEntries)
    }
}
