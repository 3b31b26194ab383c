/*
 * Five project counters read from JSON, each zero when its key is absent.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectTotals(
    val pj_tracked: Int = 0,
    val pj_delayed_stalled: Int = 0,
    val pj_reported_abandoned: Int = 0,
    val pj_verified_abandoned: Int = 0,
    val pj_completed: Int = 0,
)
