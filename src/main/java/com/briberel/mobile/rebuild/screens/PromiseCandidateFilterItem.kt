/*
 * Lays out the promise-candidate status-filter chips as one lazy-list item, wrapping them onto
 * further lines when they exceed the width. The chips get the MutableState passed in here, so that
 * state belongs to whoever builds this item.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

/**
 * Promise-candidate status-filter item: a wrapping row of filter chips
 * bound to [statusFilter].
 */
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
internal class PromiseCandidateFilterItem(
    private val statusFilter: MutableState<String>,
) {
    @Composable
    fun LazyItemScope.Content() {
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            PromiseCandidateFilterChips(statusFilter)
        }
    }
}
