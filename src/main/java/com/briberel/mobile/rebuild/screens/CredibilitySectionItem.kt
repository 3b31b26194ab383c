/*
 * Shows a "Source credibility" heading and, inside one KpnCard, a block per credibility entry
 * listing source name, health state and the collected, verified and rejected counts through
 * Staff2Meta.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.data.DeskUnitDetail
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.SectionTitle

/** Desk unit detail LazyColumn items. */
@Composable
internal fun LazyItemScope.CredibilitySectionItem(
    detail: DeskUnitDetail,
) {
    SectionTitle("Source credibility")
    Spacer(Modifier.height(8.dp))
    KpnCard {
        // An empty credibility list leaves the card with no rows, and an entry with no source
        // shows an empty name instead of being skipped.
        detail.credibility.forEach { c ->
            Staff2Meta("Source", c.source?.name ?: "")
            Staff2Meta("Health", c.health_state)
            Staff2Meta("Items collected", "${c.items_collected}")
            Staff2Meta("Units verified", "${c.units_verified}")
            Staff2Meta("Units rejected", "${c.units_rejected}")
            // Separates one entry's block from the next, including after the last.
            Spacer(Modifier.height(8.dp))
        }
    }
}
