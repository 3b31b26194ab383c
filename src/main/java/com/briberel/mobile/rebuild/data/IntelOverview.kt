/*
 * Holds one snapshot of intel dashboard counts that Moshi decodes from JSON, with property names
 * matching the snake_case keys. Each field has a default, so a missing key decodes to zero, false,
 * null, an empty map or default capabilities.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * The generated adapter applies these defaults, so nullable counts such as open_incidents stay
 * null when absent, unlike the zero-defaulted ones.
 */
@JsonClass(generateAdapter = true)
data class IntelOverview(
    val cycle_health: CycleHealth? = null,
    val collection_enabled: Boolean = false,
    val runs_total: Int = 0,
    val sources_total: Int = 0,
    val sources_enabled: Int = 0,
    val sources_failing: Int = 0,
    val lga_count: Int = 0,
    val district_count: Int = 0,
    val community_count: Int = 0,
    val pending_aliases: Int = 0,
    val category_count: Int = 0,
    val raw_items_total: Int = 0,
    val relevant_items: Int = 0,
    val unprocessed_items: Int = 0,
    val cluster_total: Int = 0,
    val my_unread_alerts: Int = 0,
    val latest_briefing: Int? = null,
    val project_total: Int = 0,
    val project_reported_abandoned: Int = 0,
    val project_verified_abandoned: Int = 0,
    val pending_candidates: Int = 0,
    val my_field_reports: Int = 0,
    val field_reports_total: Int = 0,
    val article_location_total: Int = 0,
    val map_totals: TrackingTotals? = null,
    val capabilities: IntelCapabilities = IntelCapabilities(),
    val restricted_units: Int? = null,
    val open_incidents: Int? = null,
    val desk_counts: Map<String, Int> = emptyMap(),
    val desk_waiting: Int? = null,
)
