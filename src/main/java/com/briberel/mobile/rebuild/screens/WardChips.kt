/*
 * Emits one filter chip per ward into the enclosing flow row. Every chip reads and writes the same
 * nullable id state, so at most one ward is selected at a time. A tap writes that ward's id to the
 * state, or clears it. Because the state is read during composition, all chips and their labels
 * then recompose with the new colours, border and weight.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.rebuild.data.NamedRef
import com.briberel.mobile.rebuild.theme.KpnColors

@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
fun FlowRowScope.WardChips(
    wards: List<NamedRef>,
    wardId: MutableState<Int?>,
) {
    for (ward in wards) {
        // Computed once per chip so the chip and its border agree. If the stored id matches no
        // ward in the list, every chip shows as unselected.
        val selected = wardId.value == ward.id
        FilterChip(
            selected = selected,
            onClick = {
                // Tapping the selected ward clears the selection
                wardId.value = if (wardId.value == ward.id) null else ward.id
            },
            label = { WardChipLabel(ward, wardId) },
            modifier = Modifier.height(38.dp),
            shape = RoundedCornerShape(50),
            colors =
                FilterChipDefaults.filterChipColors(
                    containerColor = KpnColors.surface,
                    labelColor = KpnColors.ink,
                    selectedContainerColor = KpnColors.deep,
                    selectedLabelColor = KpnColors.white
                ),
            border =
                FilterChipDefaults.filterChipBorder(
                    enabled = true,
                    selected = selected,
                    borderColor = KpnColors.line2,
                    selectedBorderColor = KpnColors.deep,
                    borderWidth = 1.dp,
                    selectedBorderWidth = 1.dp
                )
        )
    }
}
