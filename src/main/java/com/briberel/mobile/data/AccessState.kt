/*
 * Holds an account's access state, defaulting to pending approval and both Telegram flags off.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccessState(
    val state: String = "PENDING_APPROVAL",
    val telegram_required: Boolean = false,
    val telegram_verified: Boolean = false,
)
