/*
 * Request body for creating an alert rule; only key is required, and the rest default to enabled,
 * no channels and empty strings.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlertRuleCreateRequest(
    val key: String,
    val enabled: Boolean = true,
    val channels: List<String> = emptyList(),
    val recipient_capability: String = "",
    val recipient_emails: String = "",
    val telegram_chat_ids: String = "",
)
