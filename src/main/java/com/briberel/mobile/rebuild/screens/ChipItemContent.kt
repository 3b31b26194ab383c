package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.Mb2Chip
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Item content for the newsroom filter chips; each item is a (key, label) pair.
private class ChipItemContent(
    val items: List<Pair<String, String>>,
    val chip: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val (value, label) = items[index]
        // A chip shows as selected when its key equals the shared state; tapping writes that key
        // there.
        Mb2Chip(chip.value == value, { chip.value = value }, label)
    }
}
