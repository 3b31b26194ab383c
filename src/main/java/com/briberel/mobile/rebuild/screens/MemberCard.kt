/*
 * Builds one member card with the member's name, an optional subtitle built from role and LGA, and
 * a status chip. The chip's tone is chosen by staff2Tone from the row status.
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
import com.briberel.mobile.rebuild.data.IctMemberRow
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.StatusChip

/** Member row card (name · role · LGA + status). */
@Composable
internal fun LazyItemScope.MemberCard(row: IctMemberRow) {
    KpnCard {
        // Falls back to username when name is empty or whitespace-only.
        Text(
            row.name.ifBlank { row.username },
            style = MaterialTheme.typography.titleMedium,
        )
        // A blank role is dropped and a null lga is dropped. For example, "Head" with "Ikeja"
        // gives "Head · Ikeja", and "" with "Ikeja" gives "Ikeja".
        val sub = listOfNotNull(row.role_title.takeIf { it.isNotBlank() }, row.lga)
            .joinToString(" · ")
        // With no role and no LGA, both the spacer and the subtitle are skipped, so no empty gap
        // appears.
        if (sub.isNotBlank()) {
            Spacer(Modifier.height(4.dp))
            Text(sub, color = KpnColors.muted, style = MaterialTheme.typography.bodySmall)
        }
        Spacer(Modifier.height(8.dp))
        StatusChip(row.status, staff2Tone(row.status))
    }
}
