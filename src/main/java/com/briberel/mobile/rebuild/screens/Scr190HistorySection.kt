/*
 * Shows the audit history of a promise desk detail as a title and a card. Each audit entry becomes
 * a line with its action, and below it a muted line that joins the actor name and the formatted
 * date. Entries keep the order of audit_entries.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.data.PromiseDeskDetail
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.SectionTitle

/** "History" item of the promise desk detail list: one line per audit entry with its actor and date. */
internal object Scr190HistorySection {
    @Composable
    fun LazyItemScope.Content(detail: PromiseDeskDetail) {
        SectionTitle("History")
        Spacer(Modifier.height(8.dp))
        KpnCard {
            detail.audit_entries.forEach { entry ->
                Text(entry.action, style = MaterialTheme.typography.titleSmall)
                // Blank actor names and blank formatted dates become null, so listOfNotNull leaves
                // them out and no separator is left dangling.
                val actor = entry.actor?.name?.takeIf { it.isNotBlank() }
                val date = staff2FmtDate(entry.created_at).takeIf { it.isNotBlank() }
                // If both values are present the line reads "actor · date"; if only one is present
                // it is shown alone.
                val meta = listOfNotNull(actor, date).joinToString(" · ")
                // If there is neither an actor nor a date, the muted line is skipped and only the
                // action is shown.
                if (meta.isNotBlank()) {
                    Text(meta, color = KpnColors.muted, style = MaterialTheme.typography.bodySmall)
                }
                Spacer(Modifier.height(6.dp))
            }
        }
    }
}
