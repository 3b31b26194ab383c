/*
 * Supplies a lazy-list item that puts the top-member bar chart inside a titled chart card.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.ui.KpnChartCard
import com.briberel.mobile.rebuild.ui.KpnChartEntry

internal class TopMemberChartItem(
    private val topMemberEntries: List<KpnChartEntry>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The lambda builds the chart content object and invokes it at once, giving the card a
        // plain composable.
        KpnChartCard(
            title = "Top LGAs by members",
            content = { TopMemberBarChartContent(topMemberEntries)() },
        )
    }
}
