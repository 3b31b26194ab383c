package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.KpnChartEntry

/**
 * Status counts as chart entries, in the map's order, each status written out:
 * "REPORTED_ABANDONED" to 2 gives "Reported abandoned" = 2.
 */
internal fun statusCountEntries(counts: Map<String, Int>): List<KpnChartEntry> =
    counts.map { (status, count) -> KpnChartEntry(status.replace('_', ' ').lowercase().replaceFirstChar { it.titlecase() }, count.toDouble()) }
