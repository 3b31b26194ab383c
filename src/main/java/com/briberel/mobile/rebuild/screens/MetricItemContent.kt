/*
 * Renders the metric at a given list index inside a card, passing no click handler.
 * MetricCardContent draws the card's body from that single metric.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.ImpactMetric
import com.briberel.mobile.rebuild.ui.KpnCard

class MetricItemContent(private val items: List<ImpactMetric>) : @Composable
    LazyItemScope.(index: Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        KpnCard(content = MetricCardContent(items[index]))
    }
}
