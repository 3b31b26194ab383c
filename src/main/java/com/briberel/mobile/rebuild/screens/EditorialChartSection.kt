/*
 * Places the editorial pie chart inside a chart card titled by item state, as one lazy list item.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.rebuild.data.IctIntelligence
import com.briberel.mobile.rebuild.ui.KpnChartCard

@Composable
fun LazyItemScope.EditorialChartSection(data: IctIntelligence) {
    KpnChartCard(title = "Editorial items by state") {
        EditorialPieContent(data)
    }
}
