/*
 * Holds one impact figure read from JSON. Every property has a default, so an object with absent
 * fields still builds an instance, and the Moshi annotation pairs it with ImpactMetricJsonAdapter.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImpactMetric(
    val key: String = "",
    val label: String = "",
    val value: Int? = null,
    val recorded: Boolean = false,
    val suffix: String = "",
    val definition: String = "",
    val period: String? = null,
    val last_updated: String? = null,
    val source: String = "",
    val note: String? = null
)
