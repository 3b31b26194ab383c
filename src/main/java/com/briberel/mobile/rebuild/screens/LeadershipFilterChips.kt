/*
 * Renders two mutually exclusive filter chips over one caller-owned boolean. "Filled" writes
 * false, "Vacant" writes true, and both selected flags read that same value, so exactly one chip
 * is highlighted. The write to the MutableState triggers recomposition in whoever reads it.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

/** Filled/Vacant chip row for the ICT leadership list. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun LazyItemScope.LeadershipFilterChips(vacantOnly: MutableState<Boolean>) {
    // FlowRow wraps the chips onto a new line if the row is too narrow, keeping an 8dp gap.
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        FilterChip(
            selected = !vacantOnly.value,
            onClick = { vacantOnly.value = false },
            label = { Text("Filled") },
        )
        // Tapping an already-selected chip just rewrites the same value.
        FilterChip(
            selected = vacantOnly.value,
            onClick = { vacantOnly.value = true },
            label = { Text("Vacant") },
        )
    }
}
