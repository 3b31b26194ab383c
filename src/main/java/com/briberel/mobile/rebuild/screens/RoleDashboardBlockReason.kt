/*
 * Prints a dashboard block's reason in muted body text within a column.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.briberel.mobile.data.DashboardBlock
import com.briberel.mobile.rebuild.theme.KpnColors

@Composable
fun ColumnScope.RoleDashboardBlockReason(block: DashboardBlock) {
    // A null, empty or whitespace-only reason falls back to the fixed role message, so this line
    // is never empty.
    Text(
        block.reason?.takeIf { it.isNotBlank() } ?: "Not available for your role.",
        color = KpnColors.muted,
        style = MaterialTheme.typography.bodyMedium,
    )
}
