/*
 * Draws a single-choice chip group inside a FlowRow, with one FilterChip for each (value, label)
 * pair, styled using the shared KpnColors palette. A chip shows as selected when its value equals
 * the shared kind state. Tapping a chip writes that value into the state, which recomposes the
 * group so the selected styling moves to the tapped option. The caller owns the state object and
 * supplies the option list.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briberel.mobile.rebuild.theme.KpnColors

/** Wrap-row content rendering the kind chip group. */
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
internal class Scr210InstitutionAddFormKindChips(
    private val kindOptions: List<Pair<String, String>>,
    private val kindDelegate: MutableState<String>,
) : @Composable (FlowRowScope) -> Unit {
    @Composable
    override fun invoke(flowRowScope: FlowRowScope) {
        // Selection compares each pair's first element with kindDelegate.value, never the label.
        // For example, with options [("a","A"),("b","B")] and state "b", the second chip gets the
        // deep container, white SemiBold text and deep border, and the first stays Medium on
        // surface. If the state holds a value not in the list, no chip looks selected. The click
        // lambda is remembered, keyed on value, so it is reused across recompositions.
        kindOptions.forEach { (value, label) ->
            FilterChip(
                selected = kindDelegate.value == value,
                onClick = remember(value) { { kindDelegate.value = value } },
                label = {
                    Text(
                        label,
                        fontSize = 13.sp,
                        fontWeight = if (kindDelegate.value == value) FontWeight.SemiBold else FontWeight.Medium,
                    )
                },
                shape = RoundedCornerShape(50),
                colors = FilterChipDefaults.filterChipColors(
                    containerColor = KpnColors.surface, labelColor = KpnColors.ink,
                    selectedContainerColor = KpnColors.deep, selectedLabelColor = KpnColors.white,
                ),
                border = FilterChipDefaults.filterChipBorder(
                    enabled = true,
                    selected = kindDelegate.value == value,
                    borderColor = KpnColors.line2,
                    selectedBorderColor = KpnColors.deep,
                    borderWidth = 1.dp,
                    selectedBorderWidth = 1.dp,
                ),
                modifier = Modifier.height(38.dp),
            )
        }
    }
}
