/*
 * Renders the draft section of an editorial item as a titled block with a muted "Private draft"
 * label above a card that holds the draft text.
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

import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.SectionTitle

/**
 * The lazy-list item's content as a class: an item block calls it with its LazyItemScope.
 */
internal class DraftSectionItem(private val draftText: String) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SectionTitle("Draft / suggestion")
        Spacer(Modifier.height(4.dp))
        // The explicit muted color sets this fixed label apart from the draft body, whose Text
        // sets no color of its own.
        Text(
            "Private draft",
            color = KpnColors.muted,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The gap here is 8dp against 4dp above, so the label sits closer to the title than to the
        // card.
        Spacer(Modifier.height(8.dp))
        // draftText is shown exactly as passed, and the card is drawn even when the text is empty.
        KpnCard {
            Text(draftText, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
