/*
 * Renders the period chip at an index, selected while the shared filter equals that period.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.Mb2Chip
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class PeriodChipItem(private val items: List<String>, private val filter: MutableState<String>) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val period = items[index]
        val s = filter.value == period
        // Keyed on period so a slot reused for another period gets a handler that writes the new
        // value.
        val nav: () -> Unit = remember(period) { PeriodFilterClick(period, filter) }
        Mb2Chip(selected = s, onClick = nav, label = period)
    }
}
