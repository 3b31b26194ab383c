/*
 * Renders one muted line of story, update and promise counts for the archive, reading the
 * response's counts block and falling back to each per-collection total.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.ArchiveResponse
import com.briberel.mobile.rebuild.theme.KpnColors

/**
 * Thin counts line for the archive.
 * Uses the envelope `counts` block; falls back to the per-collection totals.
 */
internal class ArchiveCountsLine internal constructor(
    private val response: ArchiveResponse,
) {
    @Composable
    operator fun invoke(thisItem: LazyItemScope) {
        val c = response.counts
        // Each key falls back on its own: with counts holding only stories=12 and updates_total 3,
        // the line reads "Stories 12 · Updates 3 · Promises …", joined by a middle dot.
        val line =
            listOf(
                "Stories ${c["stories"] ?: response.stories_total}",
                "Updates ${c["updates"] ?: response.updates_total}",
                "Promises ${c["promises"] ?: response.promises_total}",
            ).joinToString(" · ")
        Text(line, style = MaterialTheme.typography.bodySmall, color = KpnColors.muted)
    }
}
