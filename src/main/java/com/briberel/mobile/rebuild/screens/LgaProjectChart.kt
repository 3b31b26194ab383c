/*
 * Draws a pie chart captioned "Projects" from the detail's project status counts, passed through
 * statusCountEntries.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.LgaNewsDetail
import com.briberel.mobile.rebuild.ui.KpnPieChart

internal class LgaProjectChart(
    private val detail: LgaNewsDetail,
) {

    @Composable
    operator fun invoke() {
        KpnPieChart(statusCountEntries(detail.project_counts), caption = "Projects")
    }
}
