/*
 * Draws the outbox counts as a three-slice pie of queued, sent and failed messages.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.IctTelegram
import com.briberel.mobile.rebuild.ui.KpnChartEntry
import com.briberel.mobile.rebuild.ui.KpnPieChart

internal class TelegramOutboxPie(private val data: IctTelegram) {
    @Composable
    operator fun invoke() {
        // Slices take the raw counts in this fixed order. No totals or percentages are computed
        // here.
        KpnPieChart(
            entries = listOf(
                KpnChartEntry("Queued", data.outbox_queued.toDouble()),
                KpnChartEntry("Sent", data.outbox_sent.toDouble()),
                KpnChartEntry("Failed", data.outbox_failed.toDouble()),
            ),
            caption = "Messages",
        )
    }
}
