package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * Per-LGA coverage row of the Impact data.
 */
@JsonClass(generateAdapter = true)
data class ImpactCoverageLga(
    val lga: Int = 0,
    val lga_name: String = "",
    val zone_name: String? = null,
    val slug: String = "",
    val members: Int = 0,
    val wards_active: Int = 0,
    val wards_total: Int = 0,
    val stories: Int = 0,
    val initiatives: Int = 0,
    val promises: Int = 0,
    val projects: Int = 0,
    val strength: Int = 0,
    val covered: Boolean = false,
    val fill: String = ""
)
