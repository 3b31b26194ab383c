/*
 * Draws one promise-candidate row of a lazy list as a clickable card: the quote in curly marks, an
 * optional meta line and an optional status chip. Rows are read by index from a shared untyped
 * list, and a click navigates to R.s181 of the row id.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.briberel.mobile.rebuild.data.PromiseCandidateRow
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.StatusChip

/**
 * Promise-candidate list item: a card showing the quote, meta line and status,
 * navigating to the candidate's confirm route on click.
 */
internal class PromiseCandidateItem(
    private val items: List<Any?>,
    private val nav: NavHostController,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The cast requires the entry at this index to be a PromiseCandidateRow; anything else
        // throws ClassCastException.
        val row = items[index] as PromiseCandidateRow
        // The click lambda is kept until nav or row changes, so KpnCard does not get a new one on
        // each recomposition.
        val onClick = remember(nav, row) { { nav.navigate(R.s181(row.id)) } }
        KpnCard(onClick = onClick) {
            Text(text = "“${row.quote}”", style = MaterialTheme.typography.titleMedium)
            // Example: publication title set, blank formatted date, institution "X" gives
            // "Statement · X"; null entries drop out before joining.
            val meta = listOfNotNull(
                if (row.publication_title != null) "Statement" else null,
                staff2FmtDate(row.created_at).ifBlank { null },
                row.institution_name.ifBlank { null },
            ).joinToString(" · ")
            if (meta.isNotBlank()) {
                Spacer(Modifier.height(4.dp))
                Text(meta, style = MaterialTheme.typography.bodySmall, color = KpnColors.muted)
            }
            Spacer(Modifier.height(8.dp))
            if (row.status_label.isNotBlank()) StatusChip(row.status_label, staff2Tone(row.status))
        }
    }
}
