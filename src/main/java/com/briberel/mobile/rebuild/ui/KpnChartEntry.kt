package com.briberel.mobile.rebuild.ui

/**
 * One labelled chart point; equality compares both label and value.
 */
data class KpnChartEntry(
    val label: String,
    val value: Double,
)
