/*
 * JSON-mapped link holding a required url plus optional web_url and expires_at strings.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TelegramLink(
    val url: String,
    val web_url: String? = null,
    val expires_at: String? = null,
)
