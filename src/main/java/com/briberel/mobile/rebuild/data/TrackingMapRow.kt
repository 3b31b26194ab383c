package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * All fields have defaults so missing fields never crash parsing.
 */
@JsonClass(generateAdapter = true)
data class TrackingMapRow(
    val lga: Int = 0,
    val name: String = "",
    val slug: String = "",
    val zone: Int? = null,
    val zone_name: String = "",
    val tracked: Int = 0,
    val in_progress: Int = 0,
    val delayed: Int = 0,
    val verified: Int = 0,
    val pj_tracked: Int = 0,
    val pj_delayed_stalled: Int = 0,
    val pj_reported_abandoned: Int = 0,
    val pj_verified_abandoned: Int = 0,
    val pj_completed: Int = 0,
    val ward_count: Int = 0,
    val district_count: Int = 0,
    val community_count: Int = 0,
    val geometry: TrackingGeometry? = null,
    val fill: String = ""
)
