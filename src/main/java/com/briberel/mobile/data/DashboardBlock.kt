/*
 * Holds one dashboard block; every property has a default, so a JSON object may omit any key.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DashboardBlock(
  val key: String = "",
  val type: String = "metrics",
  val title: String = "",
  val available: Boolean? = null,
  val reason: String? = null,
  val items: List<DashboardItem> = emptyList(),
)
