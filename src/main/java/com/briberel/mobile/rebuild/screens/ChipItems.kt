/*
 * Draws one chip for the item at a given index, shown as selected when the shared chip state
 * equals that item's key.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.Mb2Chip
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ChipItems(private val items: List<Pair<String, String>>, private val chip: MutableState<String>) {
    @Composable
    fun invoke(scope: LazyItemScope, i: Int) {
        val (k, lab) = items[i]
        // Clicking writes this key into the shared state, so every chip reading it recomposes;
        // items with duplicate keys would show as selected together.
        Mb2Chip(
            selected = chip.value == k,
            label = lab,
            onClick = { chip.value = k },
        )
    }
}
