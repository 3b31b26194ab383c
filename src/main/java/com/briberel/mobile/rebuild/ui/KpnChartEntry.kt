package com.briberel.mobile.rebuild.ui

/**
 * One labelled chart point; equality compares both label and value.
 */
data class KpnChartEntry(
    val label: String,
    val value: Double,
) {
    /** A count as the point's value. */
    constructor(label: String, value: Int) : this(label, value.toDouble())
}
