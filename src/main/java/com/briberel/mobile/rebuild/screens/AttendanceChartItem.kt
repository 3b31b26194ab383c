/*
 * Renders a lazy-list item: a card titled Attendance holding a pie chart built from the attendance
 * data.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.ui.KpnChartCard

internal class AttendanceChartItem(private val data: AttendanceData) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {

                // Recounted on each recomposition; empty records give zero.
                val present = data.records.count { it.present }
                KpnChartCard("Attendance") {
                    AttendancePieChart(present, data)()
                }
    }
}
