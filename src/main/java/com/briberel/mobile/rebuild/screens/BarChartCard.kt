/*
 * Renders chart entries as a bar chart inside one card.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.KpnChartEntry

@Composable
internal fun LazyItemScope.BarChartCard(entries: List<KpnChartEntry>) {
    // KpnCard's content supplies the ColumnScope this call needs.
    KpnCard { KpnBarChartContent(entries) }
}
