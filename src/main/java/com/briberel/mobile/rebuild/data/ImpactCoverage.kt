package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/** Coverage block with optional totals and per-LGA entries. */
@JsonClass(generateAdapter = true)
data class ImpactCoverage(
    val totals: ImpactCoverageTotals? = null,
    val lgas: List<ImpactCoverageLga> = emptyList(),
)
