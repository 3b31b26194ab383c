/*
 * Builds an ordered list of label and count pairs from an IctTelegram and hands it to
 * Staff2StatGrid.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.IctTelegram

internal class TelegramStats(private val data: IctTelegram) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val telegram = data
        // The order is fixed: Verified, then any leader counts, then the three outbox counts.
        val items = buildList {
            add("Verified" to telegram.telegram_verified.toString())
            // Null leader counts add nothing, so the grid gets four to six pairs. For example,
            // with leaders_total null and leaders_linked 3, there are five pairs and no Leaders
            // entry.
            telegram.leaders_total?.let { add("Leaders" to it.toString()) }
            telegram.leaders_linked?.let { add("Leaders linked" to it.toString()) }
            add("Outbox queued" to telegram.outbox_queued.toString())
            add("Outbox sent" to telegram.outbox_sent.toString())
            add("Outbox failed" to telegram.outbox_failed.toString())
        }
        Staff2StatGrid(items = items)
    }
}
