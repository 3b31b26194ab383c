/*
 * Renders a lazy-list item that summarises approved sources. It shows a title, a muted count of
 * the sources in data.sources whose enabled flag is true, and a full-width button that navigates
 * to the "s197" route. The count is recomputed from the list on every recomposition.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.briberel.mobile.rebuild.data.EditorialOverview
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.SectionTitle

@Composable
internal fun LazyItemScope.ApprovedSourcesSection(
    data: EditorialOverview,
    nav: NavHostController,
) {
    SectionTitle("Approved sources")
    Spacer(Modifier.height(4.dp))
    // Counts only enabled sources, so an empty list or an all-disabled list shows "0 approved".
    val approved = data.sources.count { it.enabled }
    Text(
        "$approved approved",
        color = KpnColors.muted,
        style = MaterialTheme.typography.bodyMedium,
    )
    Spacer(Modifier.height(8.dp))
    // The route string must match a destination in the controller's graph, or navigate throws.
    StaffSecondaryButton(
        "Approve a source",
        { nav.navigate("s197") },
        modifier = Modifier.fillMaxWidth(),
    )
}
