/*
 * Emits an item's chips into the caller's FlowRow so they wrap; relevance and desk-state chips are
 * toned by staff2Tone, categories stay neutral.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.CollectedItem
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.StatusChip

/**
 * Renders the relevance, desk-state and category chips of a collected item inside a FlowRow.
 */
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
internal fun androidx.compose.foundation.layout.FlowRowScope.CollectedItemCardChips(item: CollectedItem) {
    // Drawn only when relevance_label is non-null; a null relevance code reaches staff2Tone as an
    // empty string.
    item.relevance_label?.let { StatusChip(it, staff2Tone(item.relevance ?: "")) }
    if (item.desk_state_label.isNotBlank()) {
        StatusChip(item.desk_state_label, staff2Tone(item.desk_state))
    }
    item.categories.forEach { StatusChip(it.label, ChipTone.NEUTRAL) }
}
