/*
 * Builds label and value pairs from the editorial overview and shows them in a stat grid.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.EditorialOverview

internal class Scr195StatGridItem(
    private val data: EditorialOverview
) {
    @Composable
    fun invoke(item: LazyItemScope) {
            val d = data; val statsList = mutableListOf<Pair<String, String>>()
            // One row per item state, in the map's iteration order, then three fixed rows for the
            // waiting, queued and total counts.
            for ((k, v) in d.items_by_state) statsList.add(k to v.toString())
            statsList.add("Waiting" to d.brain_waiting.toString())
            statsList.add("Queued jobs" to d.brain_queued.toString())
            statsList.add("Total items" to d.total_items.toString())
            Staff2StatGrid(items = statsList.toList())
    }
}
