/*
 * Lists collection and cycle-health metadata rows inside one card, using Staff2Meta label/value
 * pairs.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.IntelOverview
import com.briberel.mobile.rebuild.ui.KpnCard

/* ─── Collection meta ─── */

/** Card containing collection state and cycle health metadata. */
@Composable
internal fun LazyItemScope.Scr160IntelMetaCard(overview: IntelOverview) {
    KpnCard {
        Staff2Meta("Collection", if (overview.collection_enabled) "Enabled" else "Paused")
        // Cycle rows appear only when cycle_health is present.
        overview.cycle_health?.let { health ->
            Staff2Meta("Cycle", health.state)
            // The gap row shows only for a missed cycle; a null gap_minutes prints as 0 minutes.
            if (health.missed) Staff2Meta("Cycle gap", "${health.gap_minutes ?: 0} minutes")
        }
    }
}
