/*
 * Draws leader Telegram linkage as a two-slice pie from plain Int counts given by the caller.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.ui.KpnChartEntry
import com.briberel.mobile.rebuild.ui.KpnPieChart

/**
 * Both counts are non-null Ints, so callers must resolve nullable fields such as
 * leaders_not_linked before building this.
 */
internal class TelegramLinkagePie(private val leadersLinked: Int, private val leadersNotLinked: Int) {
    @Composable
    operator fun invoke() {
        KpnPieChart(
            entries = listOf(
                KpnChartEntry("Linked", leadersLinked.toDouble()),
                KpnChartEntry("Not linked", leadersNotLinked.toDouble()),
            ),
            caption = "Leaders",
        )
    }
}
