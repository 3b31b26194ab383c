/*
 * Shows a work section's title as a heading item in a lazy list, passing the title through with no
 * fallback for a blank value.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.data.DashboardWorkSection
import com.briberel.mobile.rebuild.ui.SectionTitle

class SectionTitleItem(private val section: DashboardWorkSection) {

    @Composable
    fun LazyItemScope.Content() {
        SectionTitle(section.title)
    }
}
