package com.briberel.mobile.rebuild.ui

/**
 * Selection is decided by comparing these values with TabSpecs entries.
 */
enum class KpnTab {
    HOME,
    NEWSROOM,
    COMMUNITY,
    OPPORTUNITIES,
    MORE,
}

/** One bottom-tab entry: the tab, its label and its icon. */
internal data class TabSpec(val tab: KpnTab, val label: String, val icon: androidx.compose.ui.graphics.vector.ImageVector)
