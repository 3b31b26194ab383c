/*
 * Renders the chip at one list index from (label, value) pairs. It is marked selected when
 * categoryFilter equals that value, and its click handler is a ManageCategoryChipClick that writes
 * the value into the filter.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.Mb2Chip
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// Each item is a (label, category value) pair
class ManageCategoryChip(
    private val items: List<Pair<String, String>>,
    private val categoryFilter: MutableState<String?>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, or this lookup throws.
        val (label, value) = items[index]
        // A null filter matches no category chip, so only the all-categories chip shows as
        // selected.
        val selected = categoryFilter.value == value
        // Keyed on value, so the same handler is reused until the value at this index changes,
        // e.g. from "a" to "b".
        val onClick = remember(value) { ManageCategoryChipClick(value, categoryFilter) }
        Mb2Chip(selected, onClick, label)
    }
}
