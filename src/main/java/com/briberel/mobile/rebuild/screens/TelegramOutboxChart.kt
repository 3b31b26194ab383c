/*
 * Places the outbox pie inside a KpnChartCard titled "Telegram outbox" for use as a lazy list
 * item.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.IctTelegram
import com.briberel.mobile.rebuild.ui.KpnChartCard

internal class TelegramOutboxChart(private val data: IctTelegram) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        KpnChartCard(title = "Telegram outbox") {
            // A new TelegramOutboxPie is built on each recomposition and invoked at once with the
            // same data.
            TelegramOutboxPie(data)()
        }
    }
}
