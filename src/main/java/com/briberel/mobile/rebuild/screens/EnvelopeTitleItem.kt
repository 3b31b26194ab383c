/*
 * Puts the dashboard envelope's title at the top of a lazy list as a section heading.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.data.DashboardEnvelope
import com.briberel.mobile.rebuild.ui.SectionTitle

class EnvelopeTitleItem(private val env: DashboardEnvelope) {

    @Composable
    fun LazyItemScope.Content() {
        // takeIf gives null for a blank or whitespace-only title, so "Dashboard" is shown instead;
        // for example, "  " becomes "Dashboard".
        SectionTitle(env.title.takeIf { it.isNotBlank() } ?: "Dashboard")
    }
}
