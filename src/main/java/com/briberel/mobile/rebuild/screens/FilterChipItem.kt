/*
 * Renders the fixed "Quarterly" chip, selected while the shared filter equals that string.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.Mb2Chip
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class FilterChipItem(private val filter: MutableState<String>) {
    @Composable
    operator fun LazyItemScope.invoke() {
        val s = filter.value == "Quarterly"
        // Remembered so recompositions reuse one click callback instead of creating a new lambda
        // each time.
        val nav: () -> Unit = remember { { filter.value = "Quarterly" } }
        Mb2Chip(selected = s, onClick = nav, label = "Quarterly")
    }
}
