/*
 * Orders chart entries with larger values first, because it compares b's value against a's.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.KpnChartEntry
import kotlin.comparisons.compareValues

class ChartEntriesByValueDescending : Comparator<KpnChartEntry> {
    override fun compare(a: KpnChartEntry, b: KpnChartEntry): Int = compareValues(b.value, a.value)
}
