/*
 * Shows a row of status chips that read and write a shared nullable filter state. Selecting a chip
 * stores its status value, and null stands for all statuses.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.Mb2Chip
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

/** Status filter chips row of the audit reports hub. */
@Composable
fun LazyItemScope.AuditReportFilters(filter: MutableState<String?>) {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        val chips = listOf<Pair<String?, String>>(null to "All", "DRAFT" to "Draft", "SUBMITTED" to "Submitted")
        items(chips.size) { index ->
            val (value, label) = chips[index]
            // Null equals null, so the All chip is active whenever no filter is set.
            val active = filter.value == value
            // The lambda is remembered per chip value, so each chip keeps the same callback across
            // recompositions.
            val onSelect = remember(value) { { filter.value = value } }
            Mb2Chip(active, onSelect, label)
        }
    }
}
