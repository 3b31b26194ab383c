/*
 * Holds one alert rule as listed: its key, label, enabled state, channels, recipients and last
 * update. Every field has a default, and only updated_by and updated_at may be null.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlertRuleRow(
    val id: Int = 0,
    val key: String = "",
    val label: String = "",
    val enabled: Boolean = false,
    val channels: List<String> = emptyList(),
    val recipient_capability: String = "",
    val recipient_emails: String = "",
    val email_list: List<String> = emptyList(),
    val telegram_chat_ids: String = "",
    val chat_id_list: List<String> = emptyList(),
    val updated_by: StaffUserRef? = null,
    val updated_at: String? = null,
)
