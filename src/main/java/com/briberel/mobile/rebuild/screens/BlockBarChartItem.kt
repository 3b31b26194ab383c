/*
 * Wraps the block bar chart in a card so that the chart appears as a single item of a lazy list.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.KpnChartEntry

class BlockBarChartItem(private val blockEntries: List<KpnChartEntry>) {

    @Composable
    fun LazyItemScope.Content() {
        // KpnCard's content lambda supplies the column receiver, and with() adds
        // BlockBarChartContent as the receiver, so its ColumnScope extension Content can be
        // called.
        KpnCard { with(BlockBarChartContent(blockEntries)) { Content() } }
    }
}
