/*
 * Holds an alert rule change in which enabled is required, while omitted channels and recipient
 * strings default to empty values.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class AlertRuleUpdateRequest(
  val enabled: Boolean,
  val channels: List<String> = emptyList(),
  val recipient_capability: String = "",
  val recipient_emails: String = "",
  val telegram_chat_ids: String = "",
)
