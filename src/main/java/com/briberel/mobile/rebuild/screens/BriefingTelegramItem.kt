/*
 * Renders the Telegram deliveries item of a briefing detail list: a section title, an 8.dp gap,
 * then one card that passes each delivery's recipient and status to Staff2Meta, in list order.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.rebuild.data.BriefingDelivery
import com.briberel.mobile.rebuild.data.BriefingDetail
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.SectionTitle

class BriefingTelegramItem(private val detail: BriefingDetail) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
                    SectionTitle("Telegram deliveries")
                    Spacer(Modifier.height(8.dp))
                    KpnCard {
                        // With no deliveries the card is still drawn under the title, just empty.
                        detail.telegram_deliveries.forEach { delivery: BriefingDelivery ->
                            Staff2Meta(delivery.recipient, delivery.status)
                        }
                    }
                }
}
