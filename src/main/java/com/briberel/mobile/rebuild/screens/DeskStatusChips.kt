/*
 * Emits up to two status chips into the caller's flow row, each coloured by staff2Tone from its
 * raw value.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.DeskUnitDetail
import com.briberel.mobile.rebuild.ui.StatusChip

@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.DeskStatusChips(data: DeskUnitDetail) {
    // A relevance label with a null relevance gets its tone from an empty string.
    data.relevance_label?.let { StatusChip(it, staff2Tone(data.relevance ?: "")) }
    if (data.desk_state_label.isNotBlank()) StatusChip(data.desk_state_label, staff2Tone(data.desk_state))
}
