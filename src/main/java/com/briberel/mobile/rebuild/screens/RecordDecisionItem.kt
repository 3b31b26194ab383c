/*
 * Renders an editorial item's audit trail inside one card: each audit row shows its action, with
 * an optional muted line of actor and date beneath it.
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

import com.briberel.mobile.rebuild.data.EditorialItemDetail
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.SectionTitle

class RecordDecisionItem(private val data: EditorialItemDetail) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        SectionTitle("Record decision")
        Spacer(Modifier.height(8.dp))
        KpnCard {
            // Rows appear in list order, and an empty audit list leaves the card empty.
            data.audit.forEach { row ->
                Text(row.action, style = MaterialTheme.typography.titleSmall)
                // A null or blank actor name or formatted date is dropped and the rest are joined
                // with " · ", so both give "name · date" and a name alone gives just the name.
                val line = listOfNotNull(
                    row.actor?.name?.takeIf { it.isNotBlank() },
                    staff2FmtDate(row.created_at).takeIf { it.isNotBlank() },
                ).joinToString(" · ")
                // When neither part survives, the muted line is skipped, so that row shows only
                // its action.
                if (line.isNotBlank()) Text(line, color = KpnColors.muted, style = MaterialTheme.typography.bodySmall)
                Spacer(Modifier.height(6.dp))
            }
        }
    }
}
