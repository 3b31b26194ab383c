/*
 * Draws a dashboard block's title above its reason in the caller's column, and shows a fixed
 * message when the block has no reason.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.briberel.mobile.data.DashboardBlock
import com.briberel.mobile.rebuild.theme.KpnColors

class BlockHeaderContent(private val block: DashboardBlock) {

    @Composable
    fun ColumnScope.Content() {
        // The title uses the ink colour at 15 sp semibold so it stands out above the muted reason
        // line.
        Text(
            text = block.title,
            color = KpnColors.ink,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold
        )
        Text(
            text = block.reason ?: "Not available.",
            color = KpnColors.muted,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
