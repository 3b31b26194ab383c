/*
 * Moshi response wrapper holding a row list that defaults to empty, plus two optional totals that
 * default to null.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrackingMapResponse(
    val results: List<TrackingMapRow> = emptyList(),
    val totals: TrackingTotals? = null,
    val project_totals: ProjectTotals? = null,
)
