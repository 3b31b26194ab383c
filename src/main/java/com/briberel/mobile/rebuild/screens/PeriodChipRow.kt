/*
 * Lays out a horizontal chip row: an "All" chip, the "Quarterly" chip, then one chip per period,
 * each reading and writing the same filter state.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.Mb2Chip
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

@Composable
internal fun PeriodChipRow(periods: List<String>, filter: MutableState<String>) {
    val horizontalArrangement = Arrangement.spacedBy(8.dp)
    LazyRow(horizontalArrangement = horizontalArrangement) {
        item {
            Mb2Chip(selected = filter.value == "All", onClick = { filter.value = "All" }, label = "All")
        }
        item { with(FilterChipItem(filter)) { invoke() } }
        // A null key makes items keyed by position, and every period shares the null content type.
        items(count = periods.size, key = null, contentType = ContentTypeLambda(NullContentType, periods)) { i ->
            with(PeriodChipItem(periods, filter)) { invoke(i) }
        }
    }
}
