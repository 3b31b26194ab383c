/*
 * Renders one chip per index and marks it selected when the shared state's value equals the first
 * element of that index's pair.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.Mb2Chip
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

private class CategoryItemContent(
    private val items: List<Pair<String, String>>,
    private val categoryState: MutableState<String>,
) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        val (cat, label) = items[index]
        // The click handler is remembered per category, so recomposition reuses it until cat
        // changes.
        Mb2Chip(
            selected = categoryState.value == cat,
            label = label,
            onClick = remember(cat) { CategorySelectAction(cat, categoryState) },
        )
    }
}
