/*
 * Holds a named group of impact metrics; both fields default to empty.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImpactGroup(
    val name: String = "",
    val metrics: List<ImpactMetric> = emptyList()
)
