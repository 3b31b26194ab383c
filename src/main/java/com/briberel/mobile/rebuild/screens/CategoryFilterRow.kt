/*
 * Builds a horizontally scrolling filter bar: a header entry, then one entry per category, each
 * handed the same selection state so all read and change one filter.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

@Composable
internal fun CategoryFilterRow(
    categories: List<Pair<String, String>>,
    categoryFilter: MutableState<String>,
) {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The header always comes first; an empty category list leaves only the header.
        item { CategoryFilterHeader(categoryFilter) }
        items(categories.size) { index ->
            CategoryFilterItem(categories, index, categoryFilter)
        }
    }
}
