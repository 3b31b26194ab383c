/*
 * Shows a work section's title as a lazy-list item by passing only the title to SectionTitle.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.data.DashboardWorkSection
import com.briberel.mobile.rebuild.ui.SectionTitle

@Composable
internal fun LazyItemScope.SectionTitleItem(section: DashboardWorkSection) {
    SectionTitle(section.title)
}
