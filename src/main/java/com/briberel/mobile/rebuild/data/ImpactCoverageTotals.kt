package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * Coverage totals of the Impact data. All fields have defaults, so a no-arg
 * constructor exists.
 */
@JsonClass(generateAdapter = true)
data class ImpactCoverageTotals(
    val lgas_total: Int = 0,
    val lgas_covered: Int = 0,
    val members: Int = 0,
    val stories: Int = 0,
    val initiatives: Int = 0,
    val promises: Int = 0,
    val projects: Int = 0
)
