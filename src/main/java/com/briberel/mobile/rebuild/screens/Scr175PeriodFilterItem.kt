/*
 * Renders a wrapping row of three chips that all write one shared period filter, where null means
 * no period restriction.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
internal fun LazyItemScope.Scr175PeriodFilterItem(
    periodFilter: MutableState<String?>,
) {
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // All is selected exactly when the filter is null, and tapping it always sets null rather
        // than toggling.
        MbFilterChip(
            periodFilter.value == null,
            { periodFilter.value = null },
        ) { Text("All") }
        // Tapping the selected period chip clears the filter to null, so All becomes selected;
        // tapping the unselected one switches to its period. Monthly below follows the same
        // pattern.
        MbFilterChip(
            periodFilter.value == "WEEKLY",
            { periodFilter.value = if (periodFilter.value == "WEEKLY") null else "WEEKLY" },
        ) { Text("Weekly") }
        MbFilterChip(
            periodFilter.value == "MONTHLY",
            { periodFilter.value = if (periodFilter.value == "MONTHLY") null else "MONTHLY" },
        ) { Text("Monthly") }
    }
}
