/*
 * Holds one titled dashboard chart and its rows; each property has a default, with type defaulting
 * to "bars".
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DashboardChart(
  val key: String = "",
  val title: String = "",
  val type: String = "bars",
  val rows: List<DashboardChartRow> = emptyList(),
)
