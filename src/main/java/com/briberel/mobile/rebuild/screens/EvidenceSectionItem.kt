/*
 * Shows an "Evidence" heading followed by a muted count of the unit's members, not the members
 * themselves.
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
import com.briberel.mobile.rebuild.data.DeskUnitDetail
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.SectionTitle

/** Desk unit detail LazyColumn items. */
@Composable
internal fun LazyItemScope.EvidenceSectionItem(
    detail: DeskUnitDetail,
) {
    SectionTitle("Evidence")
    // Uses 4dp here rather than the 8dp the sibling sections put before their cards.
    Spacer(Modifier.height(4.dp))
    // Counts the entries in members, so three members render as "3 items" and an empty list as "0
    // items".
    Text(
        text = "${detail.members.size} items",
        style = MaterialTheme.typography.bodyMedium,
        color = KpnColors.muted,
    )
}
