/*
 * Wraps the prepared ranking entries in a titled chart card, drawn as one lazy-list item.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.ui.KpnBarChart
import com.briberel.mobile.rebuild.ui.KpnChartCard
import com.briberel.mobile.rebuild.ui.KpnChartEntry

/** Bar chart card item of Scr139NetworkRankings. */
internal class Scr139RankingChartItem(private val rankingEntries: List<KpnChartEntry>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        KpnChartCard(title = "Top LGAs by activity score") {
            // The entries are drawn in the order given; any sorting or trimming to top LGAs must
            // happen before they reach this class.
            KpnBarChart(rankingEntries)
        }
    }
}
