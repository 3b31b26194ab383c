/*
 * Renders one briefing block as texts placed in the caller's column: an optional title, then stat
 * items, then table rows, then plain lines, each list kept in its own order.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.rebuild.data.BriefingBlock

// One content block's inner body (KpnCard children): a block title plus
// its stats / table rows / literal lines.
class BriefingBlockCard(private val block: BriefingBlock) {
    @Composable
    fun ColumnScope.Content() {
        // Null or blank titles skip both the text and its 6 dp gap.
        block.title?.takeIf { it.isNotBlank() }?.let {
            Text(text = it, style = MaterialTheme.typography.titleSmall)
            Spacer(Modifier.height(6.dp))
        }
        block.items.forEach { st -> Staff2Meta(st.label, st.value.toString()) }
        // A row with count 12 and pct 40 reads "12 (40%)".
        block.rows.forEach { r -> Staff2Meta(r.label, "${r.count} (${r.pct}%)") }
        block.lines.forEach { line ->
            Text(text = line, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
