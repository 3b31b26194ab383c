/*
 * Holds ten JSON-mapped fields: five non-null Ints defaulting to zero, plus two nullable Strings
 * and three nullable Ints defaulting to null.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IctTelegram(
    val telegram_connected: Int = 0,
    val telegram_verified: Int = 0,
    val outbox_queued: Int = 0,
    val outbox_sent: Int = 0,
    val outbox_failed: Int = 0,
    val bot_username: String? = null,
    val channel_id: String? = null,
    val leaders_total: Int? = null,
    val leaders_linked: Int? = null,
    val leaders_not_linked: Int? = null,
)
