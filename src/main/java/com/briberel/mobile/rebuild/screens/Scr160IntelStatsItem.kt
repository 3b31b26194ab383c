/*
 * Builds the overview's summary figures as ordered label/value string pairs and hands them to
 * Staff2StatGrid for display.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.IntelOverview

/* ─── Stat grid ─── */

/** Summary stat grid of the intelligence pipeline. */
@Composable
internal fun LazyItemScope.Scr160IntelStatsItem(overview: IntelOverview) {
    // Held in a local so the null check below applies to the same value that is added.
    val desk = overview.desk_waiting
    val rows = buildList {
        // Shown as a ratio, so 4 enabled of 6 gives "4 / 6".
        add("Sources enabled" to "${overview.sources_enabled} / ${overview.sources_total}")
        add("LGAs" to overview.lga_count.toString())
        add("Aliases pending" to overview.pending_aliases.toString())
        add("Items collected" to overview.raw_items_total.toString())
        add("Relevant items" to overview.relevant_items.toString())
        add("Unprocessed items" to overview.unprocessed_items.toString())
        add("Event clusters" to overview.cluster_total.toString())
        add("Sources failing" to overview.sources_failing.toString())
        // The row is left out, not shown as zero, when desk_waiting is null, so the grid then has
        // eleven rows instead of twelve.
        if (desk != null) add("Waiting on the desk" to desk.toString())
        add("Projects" to overview.project_total.toString())
        add("Promise candidates pending" to overview.pending_candidates.toString())
        add("My unread alerts" to overview.my_unread_alerts.toString())
    }
    Staff2StatGrid(rows)
}
