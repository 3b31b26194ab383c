/*
 * Renders the decisions section of a lazy list item for a cluster. It shows a "Decisions" title,
 * then a single card that lists a label for every decision in data.decisions. Each label is
 * followed by 8dp of spacing.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.data.ClusterDetail
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.SectionTitle

internal class ClusterDecisionsItem(
    private val data: ClusterDetail,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        SectionTitle("Decisions")
        Spacer(Modifier.height(8.dp))
        KpnCard {
            for (decision in data.decisions) {
                // When action_label is blank (empty or only whitespace), the raw action value is
                // shown instead.
                val label = decision.action_label.ifBlank { decision.action }
                Text(label, style = MaterialTheme.typography.titleSmall)
                Spacer(Modifier.height(8.dp))
            }
        }
    }
}
