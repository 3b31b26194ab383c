/*
 * Lists each member's source name, publication date and original link when one is present, then
 * the unit's article and reviewer status, all inside the caller's column.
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
import com.briberel.mobile.rebuild.data.DeskUnitDetail
import com.briberel.mobile.rebuild.theme.KpnColors

@Composable
internal fun ColumnScope.SourceRecordContent(data: DeskUnitDetail) {
    // An empty members list goes straight to the article and reviewer lines.
    data.members.forEach { m ->
        Staff2Meta("Source", m.source?.name ?: "")
        Staff2Meta("Published", staff2FmtDate(m.published_at))
        if (m.original_url.isNotBlank()) Text(m.original_url, color = KpnColors.green, style = MaterialTheme.typography.bodySmall)
        Spacer(Modifier.height(8.dp))
    }
    // A null article reads "Not yet created"; any other value is shown after the word "Article".
    Staff2Meta("Newsroom article", if (data.article == null) "Not yet created" else "Article ${data.article}")
    Staff2Meta("Reviewer", data.assigned_to?.name ?: "Unassigned")
}
