/*
 * Draws a pie chart captioned "Promises" from the detail's promise status counts, passed through
 * statusCountEntries.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.LgaNewsDetail
import com.briberel.mobile.rebuild.ui.KpnPieChart

internal class LgaPromiseChart(
    private val detail: LgaNewsDetail,
) {

    @Composable
    operator fun invoke() {
        KpnPieChart(statusCountEntries(detail.promise_counts), caption = "Promises")
    }
}
