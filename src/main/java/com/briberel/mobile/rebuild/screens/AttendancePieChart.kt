/*
 * Draws a two-slice pie chart captioned Members, comparing the present total with the remaining
 * loaded records counted as absent.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.ui.KpnChartEntry
import com.briberel.mobile.rebuild.ui.KpnPieChart

/** Scr85 — pie chart of member attendance, Present vs Absent. */
class AttendancePieChart(private val presentTotal: Int, private val data: AttendanceData) {
    @Composable
    operator fun invoke() {
        // For example, 30 records with a present total of 24 give slices of 24 and 6.
        KpnPieChart(
                entries =
                        listOf(
                                KpnChartEntry("Present", presentTotal.toDouble()),
                                KpnChartEntry("Absent", (data.records.size - presentTotal).toDouble())
                        ),
                caption = "Members"
        )
    }
}
