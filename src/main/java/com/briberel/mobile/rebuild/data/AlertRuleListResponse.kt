/*
 * Holds a list of alert rule rows with the rule kind options, and either list defaults to empty.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlertRuleListResponse(
    val results: List<AlertRuleRow> = emptyList(),
    val kinds: List<AlertRuleKindOption> = emptyList(),
)
