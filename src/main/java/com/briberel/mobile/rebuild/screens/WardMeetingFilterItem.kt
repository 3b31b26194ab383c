/*
 * Draws the filter chip for the option at a given lazy-row index. The chip is marked selected when
 * the shared filter state equals that option, and its click goes to a WardMeetingFilterAction.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.Mb2Chip
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class WardMeetingFilterItem(private val options: List<String>, private val filter: MutableState<String>) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        val item = options[p2]
        // Reading filter.value during composition makes this chip recompose whenever the filter
        // changes.
        val selected = filter.value == item
        // Keyed on the option text, so a new handler is built only when the option at this index
        // changes.
        val function = remember(item) {
            WardMeetingFilterAction(item, filter) }
        Mb2Chip(selected, function, item)
    }
}
