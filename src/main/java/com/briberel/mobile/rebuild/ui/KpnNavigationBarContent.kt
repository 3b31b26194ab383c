/*
 * Renders the bottom-bar tab items inside a RowScope, one NavigationBarItem per TabSpecs entry in
 * iteration order. An item is selected when its tab equals the current one, and clicks are passed
 * back through onTab. Colours come from KpnColors and fonts from KpnType. TabItems is the only
 * entry point: it wraps the private class in with(...) to call its invoke.
 */
package com.briberel.mobile.rebuild.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.theme.KpnType

/**
 * Holds the current tab and the click callback; invoke is a member extension on RowScope, so it
 * can only be called with an instance in scope as well as a RowScope receiver.
 */
private class KpnNavigationBarContent(
    private val tab: KpnTab,
    private val onTab: (KpnTab) -> Unit,
) {
    @Composable
    operator fun RowScope.invoke() {
        TabSpecs.forEach { spec ->
            val selected = tab == spec.tab
            // One string serves as both the visible label and the icon's content description, so
            // accessibility services announce what is shown.
            val label = spec.label
            // onClick reports spec.tab even when that tab is already selected; the label stays on
            // one line, is ellipsized when too long, and turns Bold when selected.
            NavigationBarItem(
                selected = selected,
                onClick = { onTab(spec.tab) },
                icon = {
                    Icon(
                        imageVector = spec.icon,
                        contentDescription = label,
                    )
                },
                label = {
                    Text(
                        text = label,
                        maxLines = 1,
                        softWrap = false,
                        overflow = TextOverflow.Ellipsis,
                        fontFamily = KpnType.ui,
                        fontSize = 11.sp,
                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
                    )
                },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = KpnColors.strong,
                    selectedTextColor = KpnColors.strong,
                    indicatorColor = KpnColors.tabPill,
                    unselectedIconColor = KpnColors.muted,
                    unselectedTextColor = KpnColors.muted,
                ),
            )
        }
    }
}

/** The five tab items of the navigation bar, with [tab] selected. */
@Composable
internal fun RowScope.TabItems(tab: KpnTab, onTab: (KpnTab) -> Unit) =
    with(KpnNavigationBarContent(tab, onTab)) { invoke() }
