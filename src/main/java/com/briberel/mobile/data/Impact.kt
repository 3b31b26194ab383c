/*
 * Holds ten integer counts for members, reporters, reports, opportunities and area coverage, each
 * defaulting to zero when left out of the constructor call.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) data class Impact(
    val verified_members: Int = 0,
    val trusted_reporters: Int = 0,
    val community_reports: Int = 0,
    val opportunities: Int = 0,
    val impact_communities_reached: Int = 0,
    val active_lgas: Int = 0,
    val active_wards: Int = 0,
    val zones_total: Int = 0,
    val lgas_total: Int = 0,
    val wards_total: Int = 0,
)
