/*
 * Draws each shown item as a row with dividers between rows, writing the tapped row's item into
 * shared state.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.briberel.mobile.rebuild.data.ManageListItem
import com.briberel.mobile.rebuild.theme.KpnColors

@Composable
internal fun ColumnScope.ManageListRows(
    shown: List<ManageListItem>,
    isOpportunities: Boolean,
    actionItem: MutableState<ManageListItem?>,
) {
    shown.forEachIndexed { index, item ->
        if (index > 0) {
            HorizontalDivider(color = KpnColors.border)
        }
        ManageListRow(item, isOpportunities) {
            // Overwrites any earlier selection.
            actionItem.value = item
        }
    }
}
