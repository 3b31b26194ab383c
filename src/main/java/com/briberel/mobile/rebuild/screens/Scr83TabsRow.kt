/*
 * Renders a horizontal chip strip bound to caller-owned state; tapping a chip writes its label
 * into filter.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.Mb2Chip
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

/** Filter chips switching between upcoming and past events. */
@Composable
internal fun LazyItemScope.Scr83TabsRow(filter: MutableState<String>) {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Labels double as filter values, so any other string in filter leaves no chip selected.
        items(listOf("Upcoming", "Past")) { t ->
            Mb2Chip(filter.value == t, { filter.value = t }, t)
        }
    }
}
