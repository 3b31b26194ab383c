/*
 * Renders one lazy-list item, a labelled text field bound to a shared poll-interval state, keeping
 * only the digit characters of each edit.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class PollIntervalItem(
    private val pollInterval: MutableState<String>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // With digits only, the save code's toIntOrNull returns null just for an empty field or an
        // overflowing run, which then falls back to 30.
        Staff2Field(
            label = "Poll interval (minutes)",
            value = pollInterval.value,
            onValueChange = remember { { v: String -> pollInterval.value = v.filter { it.isDigit() } } },
        )
    }
}
