/*
 * Holds the ICT overview data: stats, campaign and opportunity status counts, promise and project
 * totals, an optional assignment and a change history, each with an empty, zero or null default.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IctOverview(
    val stats: IctStats = IctStats(),
    val campaign_status_counts: List<LabelValue> = emptyList(),
    val opportunity_status_counts: List<LabelValue> = emptyList(),
    val promises_total: Int = 0,
    val projects_total: Int = 0,
    val assignment: IctAssignment? = null,
    val change_history: List<IctChangeRow> = emptyList(),
)
