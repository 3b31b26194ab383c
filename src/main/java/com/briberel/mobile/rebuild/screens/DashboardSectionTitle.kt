/*
 * Renders a work section's title as a section heading in one lazy list item, passing section.title
 * to SectionTitle with no fallback for a blank title.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.data.DashboardWorkSection
import com.briberel.mobile.rebuild.ui.SectionTitle

class DashboardSectionTitle(
    private val section: DashboardWorkSection
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) = with(p1) {
        val section = section
        SectionTitle(section.title)
    }
}
