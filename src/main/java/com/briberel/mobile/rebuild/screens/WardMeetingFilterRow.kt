/*
 * Draws a horizontal row of filter chips spaced 8 dp apart, one for each fixed option, Upcoming
 * and Past. All chips share one filter state, so tapping a chip sets the filter to its label.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

internal class WardMeetingFilterRow(private val filter: MutableState<String>) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        val horizontalArrangement = Arrangement.spacedBy(8.dp)
        LazyRow(horizontalArrangement = horizontalArrangement) {
            val options = listOf("Upcoming", "Past")
            // The row has two items and no keys. The content types come from NullItemKey through
            // ItemContentTypeLookup, so both are null. Each index is drawn by
            // WardMeetingFilterItem.
            items(options.size, null, ItemContentTypeLookup(NullItemKey, options)) { WardMeetingFilterItem(options, filter)(this, it) }
        }
    }
}
