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
