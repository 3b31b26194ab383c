/*
 * Renders the body of an editorial item card inside a Column. It shows the title, then an optional
 * muted meta line, then an optional status chip, each separated by fixed spacers.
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

import com.briberel.mobile.rebuild.data.EditorialItemRow
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.StatusChip

@Composable
internal fun ColumnScope.EditorialItemCardContent(
    item: EditorialItemRow,
) {
    Text(item.title, style = MaterialTheme.typography.titleMedium)
    // Subtitle: kind label and source name, whichever are present.
    val meta = listOfNotNull(
        item.kind_label.ifBlank { null },
        item.source?.name,
    ).joinToString(" · ")
    // With a blank kind label and a null source the joined string is empty, so both the spacer and
    // the text are skipped; a kind of "News" with source "Daily" gives "News · Daily".
    if (meta.isNotBlank()) {
        Spacer(Modifier.height(4.dp))
        Text(meta, color = KpnColors.muted, style = MaterialTheme.typography.bodySmall)
    }
    Spacer(Modifier.height(8.dp))
    // The chip appears only for a non-blank state label, and its tone comes from staff2Tone
    // applied to item.state.
    if (item.state_label.isNotBlank()) StatusChip(item.state_label, staff2Tone(item.state))
}
