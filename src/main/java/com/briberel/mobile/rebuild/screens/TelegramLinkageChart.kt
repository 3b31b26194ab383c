/*
 * Wraps the linkage pie in a KpnChartCard for a lazy list item and passes the two counts on
 * unchanged.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.ui.KpnChartCard

internal class TelegramLinkageChart(
    private val leadersLinked: Int,
    private val leadersNotLinked: Int,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        KpnChartCard(title = "Leadership Telegram linkage") {
            // Argument order matters: the linked count comes first, then the not-linked count, as
            // in the pie's constructor.
            TelegramLinkagePie(leadersLinked, leadersNotLinked)()
        }
    }
}
