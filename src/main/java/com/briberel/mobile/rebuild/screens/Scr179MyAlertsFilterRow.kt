/*
 * Shows two filter chips, New and Read, which share a single nullable string state owned by the
 * caller. Only one value is stored at a time, so choosing one chip replaces the other, and null
 * means no read filter is applied.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun LazyItemScope.Scr179MyAlertsFilterRow(readFilterState: MutableState<String?>) {
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The delegate reads the passed state at tap time, so the lambdas remembered without keys
        // still act on the current selection.
        var readFilter by readFilterState
        val selectedNew = readFilter == "NEW"
        // Tapping the active filter clears it
        val onNew: () -> Unit = remember {
            {
                // Example: NEW becomes null, READ becomes NEW, and null becomes NEW; the Read chip
                // mirrors this.
                readFilter = if (readFilter == "NEW") null else "NEW"
            }
        }
        MbFilterChip(selectedNew, onNew, { Text("New") })
        val selectedRead = readFilter == "READ"
        val onRead: () -> Unit = remember {
            {
                readFilter = if (readFilter == "READ") null else "READ"
            }
        }
        MbFilterChip(selectedRead, onRead, { Text("Read") })
    }
}
