package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.KpnChartEntry

// Orders chart entries by value, largest first.
private class ChartEntryValueComparator<T : KpnChartEntry> : Comparator<T> {
    /**
     * Comparing b to a reverses natural order; equal values return 0.
     */
    override fun compare(a: T, b: T): Int = compareValues(b.value, a.value)
}
