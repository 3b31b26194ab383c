/*
 * Holds one chart row's label and value, defaulting to empty and zero.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DashboardChartRow(
    val label: String = "",
    val value: Int = 0,
)
