/*
 * Holds the parsed reply to a briefing Telegram send, with per-delivery results and counts of
 * sent, failed and skipped deliveries.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BriefingTelegramResponse(
    val briefing: Int = 0,
    val deliveries: List<BriefingDelivery> = emptyList(),
    val sent: Int = 0,
    val failed: Int = 0,
    val skipped: Int = 0
)
