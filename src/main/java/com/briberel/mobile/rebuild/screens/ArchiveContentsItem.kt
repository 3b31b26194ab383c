/*
 * Builds a lazy-list item showing a chart card with three bars that count the stories, updates and
 * promises in one archive response.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.ArchiveResponse
import com.briberel.mobile.rebuild.ui.KpnBarChart
import com.briberel.mobile.rebuild.ui.KpnChartCard
import com.briberel.mobile.rebuild.ui.KpnChartEntry

class ArchiveContentsItem(
    private val response: ArchiveResponse,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(receiver: LazyItemScope) = with(receiver) {
        KpnChartCard(title = "Archive contents") {
            // Each bar uses the counts map entry when it is present, else the matching *_total
            // field: counts {"stories": 4} gives Stories 4, and Updates then comes from
            // updates_total.
            KpnBarChart(
                listOf(
                    KpnChartEntry("Stories", response.counts["stories"] ?: response.stories_total),
                    KpnChartEntry("Updates", response.counts["updates"] ?: response.updates_total),
                    KpnChartEntry("Promises", response.counts["promises"] ?: response.promises_total),
                ),
            )
        }
    }
}
