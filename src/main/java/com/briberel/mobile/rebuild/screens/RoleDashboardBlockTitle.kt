/*
 * Shows a dashboard block's title, unchanged, as a section heading inside a lazy list item.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.data.DashboardBlock
import com.briberel.mobile.rebuild.ui.SectionTitle

@Composable
fun LazyItemScope.RoleDashboardBlockTitle(block: DashboardBlock) {
    SectionTitle(block.title)
}
