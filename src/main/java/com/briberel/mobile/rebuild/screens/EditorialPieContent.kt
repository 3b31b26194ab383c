/*
 * Turns each editorial item state into a chart entry and draws them as one pie.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.Composable

import com.briberel.mobile.rebuild.data.IctIntelligence
import com.briberel.mobile.rebuild.ui.KpnChartEntry
import com.briberel.mobile.rebuild.ui.KpnPieChart

@Composable
fun EditorialPieContent(data: IctIntelligence) {
    // Each count becomes a Double for its entry; an empty state list passes no entries.
    val entries = data.editorial_item_states.map { KpnChartEntry(it.label, it.value.toDouble()) }
    KpnPieChart(entries, caption = "Items")
}
