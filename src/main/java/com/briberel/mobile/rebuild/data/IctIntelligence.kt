/*
 * Aggregates source and alert counters together with lists of health summaries and collection
 * runs; every field defaults to zero or an empty list.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IctIntelligence(
    val editorial_item_states: List<LabelValue> = emptyList(),
    val sources_total: Int = 0,
    val sources_enabled: Int = 0,
    val sources_failing: Int = 0,
    val source_health_summary: List<IctHealthSummaryRow> = emptyList(),
    val collection_runs: List<IctRunRow> = emptyList(),
    val alert_failures: Int = 0,
    val alerts_total: Int = 0,
)
