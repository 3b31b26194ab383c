/*
 * Holds a Telegram account's id, username, status and verification flag; every property has a
 * default.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TelegramMembership(
    val telegram_user_id: Long? = null,
    val telegram_username: String? = null,
    val telegram_status: String? = null,
    val is_verified: Boolean = false
)
