/*
 * Emits one filter chip per district into the enclosing flow row. Every chip reads and writes the
 * same nullable id state, so at most one district is selected at a time. A tap writes that
 * district's id to the state, or clears it. Because the state is read during composition, all
 * chips and their labels then recompose with the new colours, border and weight.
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
fun FlowRowScope.DistrictChips(
    districts: List<NamedRef>,
    districtId: MutableState<Int?>,
) {
    for (district in districts) {
        // Computed once per chip and passed to both the chip and its border, so fill and outline
        // switch together. If the stored id matches no district in the list, every chip shows as
        // unselected.
        val selected = districtId.value == district.id
        FilterChip(
            selected = selected,
            onClick = {
                // Tapping the selected district clears the selection
                districtId.value = if (districtId.value == district.id) null else district.id
            },
            label = { DistrictChipLabel(district, districtId) },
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
