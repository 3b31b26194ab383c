/*
 * Builds four label-to-text pairs from the intelligence counts (total, enabled and failing
 * sources, and failed alert deliveries) and hands them to a stat grid.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.rebuild.data.IctIntelligence

@Composable
fun LazyItemScope.IntelligenceStatsSection(data: IctIntelligence) {
    Staff2StatGrid(
        listOf(
            "Sources in directory" to data.sources_total.toString(),
            "Enabled" to data.sources_enabled.toString(),
            "Failing" to data.sources_failing.toString(),
            "Alert deliveries failed" to data.alert_failures.toString(),
        ),
    )
}
