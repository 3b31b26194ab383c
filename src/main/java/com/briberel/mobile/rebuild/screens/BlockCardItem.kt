/*
 * Shows a dashboard block's title and reason inside a card, as one item of a lazy list.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.data.DashboardBlock
import com.briberel.mobile.rebuild.ui.KpnCard

class BlockCardItem(private val block: DashboardBlock) {

    @Composable
    fun LazyItemScope.Content() {
        // The card's column receiver is what allows BlockHeaderContent's ColumnScope extension to
        // be called here.
        KpnCard { with(BlockHeaderContent(block)) { Content() } }
    }
}
